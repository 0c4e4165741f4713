/*
 * Reads one recipe by the id in the starting intent and fills the detail screen's name, image,
 * ready-in time, ingredients and steps from it. The database is opened just for that single read
 * and closed again, so the screen keeps no database open while it is shown.
 */
package com.mivoro.walid;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** Shows the recipe whose id RecipesList passes as "id_for_detail". */
public class RecipeDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail);

        RecipeDatabase database = new RecipeDatabase(this);
        database.openDatabase();
        ArrayList<Object> recipe = database.getRecipe(getIntent().getIntExtra("id_for_detail", 0));
        // getRecipe has already copied the row's strings into the list, so the database can be
        // closed before any view is filled.
        database.close();

        ((TextView) findViewById(R.id.txtRecipeName)).setText(recipe.get(0).toString());
        ((ImageView) findViewById(R.id.imgRecipe)).setImageResource(
                getResources().getIdentifier(recipe.get(1).toString(), "raw", getPackageName()));
        ((TextView) findViewById(R.id.txtReadyIn)).setText("وقت الطبخ : " + recipe.get(2));
        ((TextView) findViewById(R.id.txtIngredients)).setText(recipe.get(3).toString());
        ((TextView) findViewById(R.id.txtSteps)).setText(recipe.get(4).toString());
    }
}
