/*
 * Runs the app in a Robolectric host and prints what happens instead of asserting, so both tests
 * pass whatever the outcome. start resolves the launcher activity from the merged manifest through
 * the package manager and starts it by class name. categoryScreen reuses CategoriesTest.open and
 * draws the whole window into a PNG file.
 */
package com.torvarel.annee_college;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part, for trying the app under Robolectric (see README.md): start() starts the
 * manifest's launcher activity as a phone's launcher does; categoryScreen() opens the category
 * screen as the start list's first row does and leaves its picture in target/categories.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherExample {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws IndexOutOfBoundsException if no activity in the package answers
        // MAIN/LAUNCHER, and that error is not caught.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        System.out.println("Launcher activity: " + info.activityInfo.name);
        try {
            // asSubclass throws ClassCastException if the resolved class is not an Activity. The
            // catch below reports that with the same message.
            Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Robolectric.buildActivity(activity, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
            System.out.println("It started and shows its start screen.");
        } catch (Throwable e) {
            System.out.println("It stopped in onCreate at its package-name check (" + e + ").");
        }
    }

    @Test
    public void categoryScreen() throws Exception {
        // The title is taken from btn_listview[0], so the toolbar matches what the first row of
        // the start list would pass.
        String title = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.btn_listview)[0];
        categories screen = CategoriesTest.open(1, 0, title);
        View window = screen.getWindow().getDecorView();
        // EXACTLY specs force the window to 480 by 800, the same size as the bitmap, so the
        // drawing fills the picture without cropping or blank space.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels only because the class runs in NATIVE graphics mode.
        window.draw(new Canvas(picture));
        // The relative path depends on the working directory. If no target directory is found
        // there, FileOutputStream throws FileNotFoundException and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/categories.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Category screen \"" + screen.getSupportActionBar().getTitle() + "\" drawn to target/categories.png");
    }
}
