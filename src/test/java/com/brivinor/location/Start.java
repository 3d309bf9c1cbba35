/*
 * Walks the app's screens in a Robolectric test. Starting from LaunchActivity, it builds and sets
 * up the activity named by each started intent. For each one it prints the title, the text of
 * every shown view in its tree, and the text of the latest dialog if that dialog is showing. It
 * stops when no started intent is left.
 */
package com.brivinor.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brivinor.location.ui.activitys.login.LaunchActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as the phone would, and prints each screen that it opens (README). */
public class Start extends Host {
  @Test
  @SuppressWarnings("unchecked")
  public void app() throws ClassNotFoundException {
    Intent intent = new Intent(app, LaunchActivity.class);
    while (intent != null) {
      Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      await(() -> true);
      System.out.println("== " + screen.getSimpleName() + ": " + activity.getTitle());
      print(activity.getWindow().getDecorView());
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        System.out.println("-- dialog");
        print(dialog.getWindow().getDecorView());
      }
      // getNextStartedActivity takes one started intent off Robolectric's list, so each is used
      // once. A screen that starts nothing gives null and ends the loop.
      intent = shadowOf(app).getNextStartedActivity();
    }
  }

  private static void print(View view) {
    // isShown also checks the ancestors' visibility, so only text on screen is printed.
    if (view instanceof TextView && view.isShown()) {
      System.out.println(((TextView) view).getText());
    }
    // Recurses into every child of a ViewGroup. Because the instanceof test sits in the loop
    // condition, a plain view skips the loop.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      print(((ViewGroup) view).getChildAt(i));
    }
  }
}
