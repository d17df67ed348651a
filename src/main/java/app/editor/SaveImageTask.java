/*
 * Snapshots the erase screen's main layout with the cursor hidden, brings small snapshots up to
 * 1000 px on their longer side and saves the result. It then opens Common_Category_Activity with
 * the saved file path, or stops if saving returned no path.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.seltalio.mansixpackeditor.Common_Category_Activity;
import com.seltalio.mansixpackeditor.Erase_Background_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Задача сохранения результата редактирования (стирания фона).
 * Скрывает прогресс-диалог, берёт drawing cache,
 * масштабирует до 1000px (Bitmap), сохраняет
 * и запускает Common_Category_Activity с путём к файлу.
 */
public class SaveImageTask implements Runnable {
    public final Erase_Background_Activity activity;

    public SaveImageTask(Erase_Background_Activity act) {
        activity = act;
    }

    @Override
    public void run() {
        // 1. Убираем прогресс-диалог
        activity.progressDialog.dismiss();
        // 2. Включаем drawing cache на основном layout
        activity.mainLayout.setDrawingCacheEnabled(true);
        // hideCursor is true only while the drawing cache is captured, so the cursor is left out
        // of the saved image; it is turned back on right after the capture.
        Erase_Background_Activity.getEraseView(activity).hideCursor = true;
        Erase_Background_Activity.setTempBitmap(activity, activity.mainLayout.getDrawingCache());
        Erase_Background_Activity.getEraseView(activity).hideCursor = false;
        // 3. Рассчитываем limit до 1000px
        float aspectRatio = ((float) Erase_Background_Activity.getTempBitmap(activity).getWidth()
                / (float) Erase_Background_Activity.getTempBitmap(activity).getHeight());
        // Worked cases: 600x800 gives aspect 0.75, so 750x1000. 800x600 gives aspect 1.333, so
        // 1000x750 because width keeps its initial 1000. 1200x900 has width of at least 1000, so
        // it is kept as is.
        int width = 1000;
        int height = 1000;
        if (Erase_Background_Activity.getTempBitmap(activity).getWidth() < 1000) {
            if (Erase_Background_Activity.getTempBitmap(activity).getWidth() < Erase_Background_Activity.getTempBitmap(activity).getHeight()) {
                width = Math.round((aspectRatio * 1000.0F));
                height = 1000;
            } else
                height = Math.round((1000.0F / aspectRatio));
        } else {
            width = Erase_Background_Activity.getTempBitmap(activity).getWidth();
            height = Erase_Background_Activity.getTempBitmap(activity).getHeight();
        }
        // 4. Масштабируем
        Matrix matrix = new Matrix();
        // The scale on each axis is target size over source size; the final true turns on bilinear
        // filtering, so enlarged images look smooth rather than blocky.
        matrix.postScale((float) width / (float) Erase_Background_Activity.getTempBitmap(activity).getWidth(),
                (float) height / (float) Erase_Background_Activity.getTempBitmap(activity).getHeight());
        Bitmap scaled = Bitmap.createBitmap(
                Erase_Background_Activity.getTempBitmap(activity),
                0, 0,
                Erase_Background_Activity.getTempBitmap(activity).getWidth(),
                Erase_Background_Activity.getTempBitmap(activity).getHeight(),
                matrix, true);
        // 5. Сохраняем изображение
        String path = Erase_Background_Activity.saveBitmapToTemp(activity, scaled,
                activity.getResources().getString(R.string.app_name));
        // saveBitmapToTemp signals failure with null, and in that case no activity is started.
        if (path == null) {
            return; // nothing was written; the user has been told
        }
        // 6. Запускаем категорию
        Intent intent = new Intent(activity, Common_Category_Activity.class);
        // The saved file path travels to the next screen under the extra key "ImagePath".
        intent.putExtra("ImagePath", path);
        activity.startActivity(intent);
    }
}
