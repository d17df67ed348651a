package app.editor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Keeps copies of the start and last events for a gesture. These copies are owned here and must be
 * recycled.
 */
public abstract class BaseGestureDetector
    {
        public boolean inProgress;
        public final Context context;
        public MotionEvent startEvent;
        public MotionEvent lastEvent;
        public float currentPressure;
        public float startPressure;

        public BaseGestureDetector(final Context context)
        {
            this.context = context; // Сохраняет ссылку на Context.
        }

        public void reset()
        {
            if (this.startEvent != null) { // Если был старт — освободить
                this.startEvent.recycle(); // Вернуть MotionEvent в пул (важно — иначе утечка памяти, Android использует object pooling для MotionEvent)
                this.startEvent = null; // Обнулить
            }
            if (this.lastEvent != null) { // Если был последний — тоже освободить
                this.lastEvent.recycle(); // Recycle
                this.lastEvent = null; // Обнулить
            }
            this.inProgress = false; // Сбросить флаг текущего жеста
        }

        public abstract void handleTouchUpdate(int action, MotionEvent motionEvent); // Реализуется в подклассах

        public boolean onTouchEvent(final MotionEvent motionEvent) // ГЛАВНЫЙ обработчик всех тач-событий
        {
            final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK; // Битовая маска 0xff — отрезает индекс указателя и оставляет код действия
            if (!this.inProgress) { // Жест ещё не начат
                // Until inProgress is set, every event goes to handleTouchStart; after that, every
                // event goes to handleTouchUpdate.
                this.handleTouchStart(action, motionEvent); // Подкласс решает, начинать ли жест
            }
            else { // Жест уже идёт
                this.handleTouchUpdate(action, motionEvent); // Передаём в подкласс обрабатывать
            }
            return true; // Событие всегда считается обработанным
        }

        public abstract void handleTouchStart(int action, MotionEvent motionEvent); // В подклассах

        /**
         * startEvent must be set before this is called, because its time and pressure are read
         * from it.
         */
        public void updateGesture(final MotionEvent motionEvent)
        {
            final MotionEvent start = this.startEvent; // Сохраняем текущее «старое» событие
            if (this.lastEvent != null) {
                this.lastEvent.recycle();
                this.lastEvent = null;
            }
            this.lastEvent = MotionEvent.obtain(motionEvent); // Клонируем текущее событие как «последнее»
            final long eventTime = motionEvent.getEventTime(); // Время текущего события (в миллисекундах)
            final long startTime = start.getEventTime(); // Время стартового события
            // Reads the pressure of the pointer given by the action index. On a move event that
            // index is 0.
            this.currentPressure = motionEvent.getPressure(motionEvent.getActionIndex());
            this.startPressure = start.getPressure(start.getActionIndex());
             }
    }
