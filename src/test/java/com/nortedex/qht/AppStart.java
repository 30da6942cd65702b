/*
 * Launches MainActivity with the first-launch guide not yet seen, waits for the home screen to
 * list products, prints the toolbar title, tab labels and product titles, and saves a PNG of the
 * whole window under target/. Each dialog fragment still showing is named and captured as well.
 * texts walks the view tree collecting the visible TextViews with a given id, and shot draws a
 * view into a bitmap of its own size.
 */
package com.nortedex.qht;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortedex.qht.activity.MainActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host, Robolectric, against the shop-API replacement, prints what the
 * screen shows and writes screenshots to target/. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("shop-API replacement at " + Host.server().endpoint());
        MainActivity activity = Host.launch(false).get();
        View root = activity.getWindow().getDecorView();
        // The wait's result is ignored: after a timeout the printout shows whatever titles are
        // present.
        Host.until(() -> texts(root, R.id.title).size() > 1);
        System.out.println("toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("tabs: " + texts(root, R.id.textView));
        System.out.println("products: " + texts(root, R.id.title));
        shot(root, "target/start-activity.png");
        // Launched with the guide unseen, so the guide dialog may be among these fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("dialog on top: " + fragment.getClass().getSimpleName());
                shot(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), "target/start-dialog.png");
            }
        }
    }

    /**
     * Depth-first, parent before children, so the list follows the layout order; isShown skips
     * views that are hidden or in a hidden parent.
     */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    private static void shot(View view, String path) throws Exception {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
