/*
 * Checks the app's first signing certificate against a fixed string hash and, on a mismatch,
 * schedules the whole process to exit on the main thread after a short random delay.
 */
package com.calriren.non;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        // Any lookup failure leaves signatures null, so the check is skipped and the app keeps
        // running.
        try {
            signatures = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
        } catch (Exception e) {
        }

        if (signatures != null && signatures[0] != null) {
            String s = signatures[0].toCharsString();

            // Exit after a random delay of 2-6 seconds when the signing certificate does not match
            if (s != null &&
                    s.hashCode() != Integer.valueOf("386333006").intValue()) {
                Handler handler = new Handler(Looper.getMainLooper());
                // nextInt(5) returns 0 to 4, so a draw of 3 gives 5 seconds, posted as 5000 ms.
                int delaySeconds = 2 + new Random().nextInt(5);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delaySeconds * 1000);
            }
        }
    }
}
