/*
 * Opens the recipe screen for a given food id and reads its fields from the window's view tree
 * once the server's reply has filled them. The tests cover a full recipe, one without a picture,
 * and an unknown id that produces a toast.
 */
package com.evlaro.realsteelfit;

import android.content.Intent;
import android.view.View;

import com.evlaro.realsteelfit.Activity.RecipeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.evlaro.realsteelfit.Screens.text;
import static org.junit.Assert.assertEquals;

/** Job 17: one recipe's details from diet/recipe_details. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailsTest extends SignedInTest {

    private static View open(String foodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetails.class).putExtra("food_id", foodId);
        // The decor view is returned so id lookups cover the whole window, not just the content
        // view.
        return Robolectric.buildActivity(RecipeDetails.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void showsEveryFieldOfTheRecipe() {
        final View screen = open("3");
        // Every field comes from one reply, so a filled-in name means the rest are ready.
        StandInServer.waitUntil("the recipe", () -> text(screen, R.id.name).equals("Grilled Chicken Bowl"));
        assertEquals("520", text(screen, R.id.calorie));
        assertEquals("42", text(screen, R.id.protien));
        assertEquals("48", text(screen, R.id.carbo));
        assertEquals("14", text(screen, R.id.fat));
        assertEquals("Grilled chicken over brown rice with greens and a yoghurt sauce.", text(screen, R.id.process));
        assertEquals("Non Veg", text(screen, R.id.vegType));
        assertEquals("No", text(screen, R.id.eggType));
        assertEquals("Yes", text(screen, R.id.sausType));
        // With 42 protein, 48 carbs and 14 fat, the high-protein and high-carb badges show while
        // the high-fat badge stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.highProtien).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.highCarb).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.highFat).getVisibility());
        // The main picture is shown for this recipe; recipe "4" has none, and it stays hidden
        // there.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main).getVisibility());
        // The video view is filled later than the text fields, so it is waited on separately,
        // until exactly one view carries this text.
        StandInServer.waitUntil("the video", () -> Screens.withText(screen, "Video: cHiCkEnB0wl").size() == 1);
    }

    @Test
    public void recipeWithoutPictureHidesIt() {
        final View screen = open("4");
        StandInServer.waitUntil("the recipe", () -> text(screen, R.id.name).equals("Peanut Butter Toast"));
        assertEquals(View.GONE, screen.findViewById(R.id.main).getVisibility());
    }

    @Test
    public void unknownRecipeShowsItsToast() {
        open("99");
        // An id the server does not know produces the toast, not a filled screen.
        StandInServer.waitUntil("the refusal", () -> "No recipe details found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
