/*
 * Checks under Robolectric that SignatureGuard.verifySignature leaves the main looper empty while
 * the package keeps its own signing data, and queues a task due two to six seconds later once the
 * package reports another signature.
 */
package com.calriren.non;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    @Test
    public void schedulesExitOnlyForForeignSignature() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        SignatureGuard.verifySignature(context);
        // A zero next-task time means nothing is queued, so the unchanged package must schedule
        // nothing.
        assertTrue(mainLooper.getNextScheduledTaskTime().isZero());

        info.signatures = new Signature[] {new Signature("abcd")};
        // Reinstalling the edited PackageInfo makes the next lookup return the replaced signature.
        shadowOf(context.getPackageManager()).installPackage(info);
        SignatureGuard.verifySignature(context);
        // Task times are on the uptime clock; e.g. a task at 7000 with uptime 3000 leaves a delay
        // of 4000.
        long delay = mainLooper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
