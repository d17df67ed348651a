package app.editor;

import com.seltalio.mansixpackeditor.Body_Builder_Edit_Activity;
import com.seltalio.mansixpackeditor.R;

/**
 * Финальная задача редактора тела.
 * Вызывает launchCategoryActivity, закрывает прогресс-диалог
 * и обновляет иконку save на done.
 */
public class BodyBuilderFinishTask implements Runnable {
    public final Body_Builder_Edit_Activity activity;

    public BodyBuilderFinishTask(Body_Builder_Edit_Activity act) {
        activity = act;
    }

    @Override
    public void run() {
        // Starts the category activity before dismissing the dialog and switching the icon to
        // done.
        Body_Builder_Edit_Activity.launchCategoryActivity(activity);
        activity.progressDialog.dismiss();
        activity.doneButton.setImageResource(R.drawable.done);
    }
}
