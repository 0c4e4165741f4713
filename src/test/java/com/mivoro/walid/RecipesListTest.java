/*
 * Exercises the recipe list under Robolectric with its AsyncTasks on their own threads: start()
 * builds the screen and runs the main looper through Ui.until until the loading bar is gone. Rows
 * are read back through the adapter as name, ready-in text and image resource name, so checks
 * compare what a user sees. startSearch waits only until the task has replaced recipeRows, which
 * lets a test act while the screen still shows the old rows. The interstitial check relies on a
 * counter that outlives a screen, so it first runs up to the next shown ad.
 */
package com.mivoro.walid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class RecipesListTest {

    private RecipesList start() throws InterruptedException {
        RecipesList list = Robolectric.buildActivity(RecipesList.class).setup().get();
        Ui.until(() -> list.loadingBar.getVisibility() == View.GONE);
        return list;
    }

    private static List<String> shownRows(RecipesList list) {
        List<String> rows = new ArrayList<>();
        ListView view = list.recipesListView;
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getView with no recycled view inflates every row afresh from the adapter's current
            // data, whether or not the ListView has laid it out.
            View row = view.getAdapter().getView(i, null, view);
            rows.add(((TextView) row.findViewById(R.id.txtRecipeName)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtReadyIn)).getText() + " | "
                    + imageName(row.findViewById(R.id.imgPreview)));
        }
        return rows;
    }

    private static String imageName(ImageView image) {
        // getCreatedFromResId gives the resource a Robolectric drawable was loaded from, and the
        // entry name turns that id back into the name stored with the recipe.
        return image.getResources().getResourceEntryName(
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listShowsEveryBundledRecipe() throws Exception {
        RecipesList list = start();
        // The four bundled recipes in id order, each ready-in time behind the label the screen
        // adds to it.
        assertEquals(List.of(
                "شوربة فريك | وقت الطبخ : 45 دقيقة | chorba",
                "كسكس بالخضر | وقت الطبخ : 90 دقيقة | couscous",
                "مقروط بالتمر | وقت الطبخ : 60 دقيقة | makrout",
                "بوراك باللحم | وقت الطبخ : 30 دقيقة | bourek"), shownRows(list));
        // The no-results text stays hidden while there are rows to show.
        assertEquals(View.GONE, list.alertText.getVisibility());
    }

    @Test
    public void searchIconTogglesTheFormAndAQueryNarrowsTheList() throws Exception {
        RecipesList list = start();
        // The first tap opens the search form and flips the icon to point down.
        list.searchNavIcon.performClick();
        assertEquals(View.VISIBLE, list.searchForm.getVisibility());
        assertEquals(R.drawable.nav_down, shadowOf(list.searchNavIcon.getDrawable()).getCreatedFromResId());

        startSearch(list, "كسكس");
        // A row tapped while the search still runs opens the recipe shown on that row.
        list.recipesListView.performItemClick(null, 2, 2);
        // The intent carries id 3, taken from the third row still shown, not from recipeRows,
        // which the search has already replaced with a single row.
        assertEquals(3, shadowOf(list).getNextStartedActivity().getIntExtra("id_for_detail", 0));
        Ui.until(() -> list.loadingBar.getVisibility() == View.GONE);
        assertEquals(List.of("كسكس بالخضر | وقت الطبخ : 90 دقيقة | couscous"), shownRows(list));
        assertEquals(View.GONE, list.alertText.getVisibility());

        // A query that matches nothing shows the no-results text in place of the list.
        search(list, "بيتزا");
        assertEquals(View.VISIBLE, list.alertText.getVisibility());
        assertEquals(View.GONE, list.recipesListView.getVisibility());

        // The second tap hides the form and flips the icon back up.
        list.searchNavIcon.performClick();
        assertEquals(View.GONE, list.searchForm.getVisibility());
        assertEquals(R.drawable.nav_up, shadowOf(list.searchNavIcon.getDrawable()).getCreatedFromResId());
    }

    private static void search(RecipesList list, String query) throws InterruptedException {
        startSearch(list, query);
        Ui.until(() -> list.loadingBar.getVisibility() == View.GONE);
    }

    /** Taps search and waits, without running the screen, until the task has read the rows. */
    private static void startSearch(RecipesList list, String query) throws InterruptedException {
        // The task assigns a new rows list once it has read the database, so a change of reference
        // marks that point.
        Object rows = list.recipeRows;
        ((EditText) list.findViewById(R.id.edtSearch)).setText(query);
        list.searchButton.performClick();
        // Polling without idling the main looper keeps the task's screen update queued, so the old
        // rows stay shown.
        while (list.recipeRows == rows) {
            Thread.sleep(10);
        }
        // A short extra pause gives the task's thread time to move past the assignment before the
        // caller acts.
        Thread.sleep(100);
    }

    @Test
    public void aSearchTappedAgainBeforeTheFirstEndsStillLists() throws Exception {
        RecipesList list = start();
        // The first search has read its rows but has not yet updated the screen.
        startSearch(list, "كسكس");
        // The second tap's task waits in AsyncTask's queue until the first has ended on screen.
        CountDownLatch firstEnded = new CountDownLatch(1);
        // This waiting job occupies the serial executor, so the task queued by the second tap sits
        // behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                firstEnded.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            ((EditText) list.findViewById(R.id.edtSearch)).setText("مقروط");
            list.searchButton.performClick();
            // This wait ends when the first search's result is shown and the loading bar hides,
            // while the second search is still held.
            Ui.until(() -> list.loadingBar.getVisibility() == View.GONE);
        } finally {
            // Releasing in finally frees the executor even if the wait times out, so the queued
            // task is not left blocked.
            firstEnded.countDown();
        }
        // The list ends up showing only the second query's recipe, so the later search still read
        // and listed its rows.
        Ui.until(() -> shownRows(list).size() == 1 && shownRows(list).get(0).startsWith("مقروط بالتمر"));
    }

    @Test
    public void tappingARowOpensThatRecipesDetail() throws Exception {
        RecipesList list = start();
        // Position 2 is the third row of the full list, which is recipe id 3.
        list.recipesListView.performItemClick(null, 2, 2);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RecipeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id_for_detail", 0));

        // Building the detail screen from the started intent checks that the id arrives and the
        // same recipe is read back.
        RecipeDetail screen = Robolectric.buildActivity(RecipeDetail.class, detail).setup().get();
        assertEquals("مقروط بالتمر", ((TextView) screen.findViewById(R.id.txtRecipeName)).getText().toString());
        assertEquals("makrout", imageName(screen.findViewById(R.id.imgRecipe)));
        assertEquals("وقت الطبخ : 60 دقيقة", ((TextView) screen.findViewById(R.id.txtReadyIn)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.txtIngredients)).getText().toString().contains("عجينة تمر"));
        assertTrue(((TextView) screen.findViewById(R.id.txtSteps)).getText().toString().contains("يغمس في العسل"));
    }

    @Test
    public void everyFourthLoadedInterstitialIsShown() throws Exception {
        // The counter is static and outlives a screen: start lists until one shows the ad.
        for (int starts = 1; ShadowDialog.getShownDialogs().isEmpty(); starts++) {
            assertTrue(starts <= 4);
            start();
        }
        // The next three starts show nothing new and the fourth after them shows the second ad, so
        // ads come every fourth start.
        for (int i = 0; i < 3; i++) {
            start();
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        }
        start();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerMenuAndBackReachTheirTargets() throws Exception {
        RecipesList list = start();
        // The list's drawer links to its own privacy address and promoted packages, which differ
        // from Home's.
        Ui.checkDrawer(list, "https://privacy.example/", "com.example.otherapp1", "com.example.otherapp2",
                "com.example.otherapp3", "com.example.otherapp4", "com.example.otherapp5");
        Ui.checkMenuAndBack(list);
    }
}
