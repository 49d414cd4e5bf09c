package com.cyririo.zanhehe;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.didi.llb_tts_sdk.server.TtsStubServer;
import com.fenrano.api.stub.LocalMapServer;
import com.fenrano.api.stub.RouteServer;
import com.fenrano.stub.NetworkLocateServer;
import com.talrator.common.net.LocalBackend;
import com.teltavel.weather.standin.WeatherStandInServer;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=LaunchApp -Dlaunch=true`. Starts the local stand-in servers, boots the
 * manifest's Application and launcher activity, agrees to the first-run privacy terms, lets the splash
 * move on, then prints the screen's view tree with its texts and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Assume.assumeTrue("run with -Dlaunch=true", Boolean.getBoolean("launch"));
        System.out.println("backend: " + LocalBackend.startAsBackend());
        System.setProperty("dmap.mapservice.url", LocalMapServer.start());
        System.setProperty("fenrano.navi.host", RouteServer.start());
        System.setProperty("locsdk.nlp.url", NetworkLocateServer.start());
        System.setProperty("llb.tts.url", TtsStubServer.start());
        System.setProperty("weather.api.url", WeatherStandInServer.start() + "/");

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Activity screen = start(launch);

        // The splash shows the privacy terms on a first run, then its progress, then opens the next screen.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            agreeToPrivacyTerms();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screen = start(next);
                continue;
            }
            if (!screen.isFinishing() && screen.getClass() != launchClass(launch)) break;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        print(root, "");
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static Class<?> launchClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("starting " + intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<? extends Activity>) launchClass(intent), intent).setup().get();
    }

    private static void agreeToPrivacyTerms() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return;
        Button agree = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        if (agree != null && "同意".contentEquals(agree.getText())) {
            System.out.println("privacy terms: 同意");
            agree.performClick();
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() & 0xff000000) != 0) { // a resource id, not a generated one
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
