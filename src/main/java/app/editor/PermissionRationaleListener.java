/*
 * Positive button of a permission rationale dialog: it asks the system for the one permission it
 * was built with, so the answer comes back to the activity's permission result callback under
 * requestCode.
 */
package app.editor;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.seltalio.mansixpackeditor.MainActivity;

/**
 * OK of the permission rationale dialog: asks for the permission with the given request code.
 */
public class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String permission;
    public final int requestCode;

    public PermissionRationaleListener(MainActivity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so whichever button gets this listener makes the
        // request; the array holds only the stored permission.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
