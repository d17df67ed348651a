/*
 * Runnable that ends the image-selection step. It runs saveAndShare first, then sets the slide
 * transition, the done icon, and finally closes the progress dialog.
 */
package app.editor;

import com.seltalio.mansixpackeditor.Image_selection_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Финальная задача выбора изображения.
 * Вызывает saveAndShare, анимирует уход, обновляет иконку,
 * закрывает прогресс-диалог.
 */
public class ImageSelectionFinishTask implements Runnable {
    public final Image_selection_Activity activity;

    public ImageSelectionFinishTask(Image_selection_Activity act) {
        activity = act;
    }

    @Override
    public void run() {
        Image_selection_Activity.saveAndShare(activity);
        // overridePendingTransition only affects an activity change that has just been started, so
        // it is placed directly after saveAndShare.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        activity.saveButton.setImageResource(R.drawable.done);
        activity.progressDialog.dismiss();
    }
}
