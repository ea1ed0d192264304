package com.quarolor.Sugar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.PrintStream;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests and the launcher share with the device: a tee on System.out, to wait for what
 * the game's code and its native library print, and a WeChat app to install.
 */
final class Device extends PrintStream {
    private final PrintStream original;
    private final StringBuffer seen = new StringBuffer();
    private int from;

    private Device(PrintStream original) {
        super(original, true);
        this.original = original;
    }

    static Device watchOutput() {
        Device device = new Device(System.out);
        System.setOut(device);
        return device;
    }

    void stopWatching() {
        System.setOut(original);
    }

    @Override
    public void println(String line) {
        super.println(line);
        seen.append(line).append('\n');
    }

    /** Waits for the text to be printed after what the last wait found, running the main looper meanwhile. */
    void await(String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int at = seen.indexOf(text, from);
            if (at >= 0) {
                from = at + text.length();
                return;
            }
            Thread.sleep(20);
        }
        fail("not printed: " + text + "\nprinted:\n" + seen.substring(from));
    }

    /** Everything printed since the last wait found its text. */
    String sinceLastAwait() {
        return seen.substring(from);
    }

    static void installWeChat(int versionCode) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
