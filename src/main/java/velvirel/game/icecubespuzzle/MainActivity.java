/*
 * Runs the puzzle's single screen: a GLSurfaceView driven by IceCubesRenderer with Android button
 * overlays, the activity talking to the renderer through its public fields and loadLevel. Click
 * handlers call setControlsVisible, which switches overlays and writes the logoShown and
 * levelGridShown flags, and start levels through loadLevel. A handler task polls every 200 ms to
 * refresh the message and to reveal the logo screen once the first frame is done. Touches are
 * copied into renderer fields on the GL thread through queueEvent. The unlocked level and sound
 * setting are read from the Settings preferences in onCreate and written back by saveProgress.
 */
package velvirel.game.icecubespuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import velvirel.game.moveicecubes.R;

/**
 * Hosts the GL view plus the logo, level-grid and in-level overlays. The renderer's flags hold the
 * screen state: logoShown means the logo screen, levelGridShown means the level grid, and both
 * false means a level is in play.
 */
public class MainActivity extends Activity {

    /**
     * The activity's onPause and onResume are forwarded to it, so the render thread stops and
     * restarts with the activity.
     */
    private GLSurfaceView glView;
    /**
     * State shared by the UI and GL threads: flags and level numbers are read and written here
     * directly, while touch coordinates go through glView.queueEvent.
     */
    private IceCubesRenderer game;
    /**
     * Loaded once in onCreate and shown, if loaded by then, when Back leaves a level for the level
     * grid.
     */
    private InterstitialAd interstitialAd;
    AdView adView;

    Button playButton, restartButton, soundButton;
    ProgressBar progressBar;
    TextView messageView;
    TextView labelView;

    /**
     * Opened in onCreate as the private Settings file; saveProgress needs it set first.
     */
    SharedPreferences prefs;

    String language;
    /**
     * Cleared for ru, uk or be locales; then messages use hard-coded Russian text and the r_font
     * typeface instead of string resources and gamefont.
     */
    boolean useResourceStrings = true;

    /**
     * Created on the main thread, so updateTask runs on the UI thread and may change views.
     */
    private Handler handler = new Handler();

    /**
     * Indexed 1 to 20 by level number; slot 0 is never assigned.
     */
    Button levelButtons[] = new Button[21];

    private Runnable updateTask = new Runnable() { // Таймер экрана меню и блока уровней
        @Override
        public void run() {
            // Either overlay hides the message; during play it is shown here, since
            // setControlsVisible never turns it back on.
            if ((game.logoShown == true) || (game.levelGridShown == true))
                messageView.setVisibility(View.GONE);
            else messageView.setVisibility(View.VISIBLE);
            // levelChanged selects the completion text; otherwise the label is the level prefix
            // plus currentLevel, so level 7 shows the text_level string followed by 7.
            if (game.levelChanged == true) {
                if (useResourceStrings) {
                    messageView.setText(getResources().getString(R.string.text_done));
                } else
                    messageView.setText("Готово!");
            } else
            if (useResourceStrings)
                messageView.setText(getResources().getString(R.string.text_level) +
                                String.valueOf(game.currentLevel));
            else
                messageView.setText("Уровень " + String.valueOf(game.currentLevel));

            // The play button and title stay hidden until the renderer clears firstFrame; from
            // then on each tick on the logo screen shows them and hides the progress bar.
            if ((game.logoShown == true) && (game.firstFrame == false)) {
                playButton.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            // Reposting makes the task repeat every 200 ms until onStop removes it.
            handler.postDelayed(this, 200); // переход идет почти сразу
        }
    };


    /**
     * Both arguments are View visibility constants, the first for the level buttons, the second
     * for the play button and title. The renderer flags derive from them, so any value other than
     * GONE, INVISIBLE included, counts as shown.
     */
    private void setControlsVisible(int _levels, int _logo) { // включение/выключение кнопок
        for (int i = 1; i < levelButtons.length; i++)
            levelButtons[i].setVisibility(_levels);
        playButton.setVisibility(_logo);
        labelView.setVisibility(_logo);

        // Any overlay hides the in-level controls; with both GONE, as in setControlsVisible(GONE,
        // GONE) from a level button, restart and sound appear and both flags end false, which
        // updateTask reads as a level in play.
        if ((_levels == View.VISIBLE) || (_logo == View.VISIBLE)) {
            messageView.setVisibility(View.GONE);
            restartButton.setVisibility(View.GONE);
            soundButton.setVisibility(View.GONE);
        }
        if ((_levels == View.GONE) && (_logo == View.GONE)) {
            restartButton.setVisibility(View.VISIBLE);
            soundButton.setVisibility(View.VISIBLE);
        }

        if (_levels == View.GONE) game.levelGridShown = false;
        else game.levelGridShown = true;

        if (_logo == View.GONE) game.logoShown = false;
        else game.logoShown = true;
    }


    /**
     * Keys MaxLevel and Sounds must match the reads in onCreate; apply writes the file in the
     * background.
     */
    public void saveProgress() { // запись данных и настроек
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("MaxLevel", game.unlockedLevel);
        e.putBoolean("Sounds", game.soundEnabled);
        e.apply();
    }


    /**
     * One step back per press: play goes to the level grid, the grid goes to the logo, and the
     * logo exits. The checks run in order on the flags as just changed, so the grid step sets
     * logoShown and the last block is skipped.
     */
    @Override
    public void onBackPressed() { // действие системной кнопки возврата
        // The process ends here after saving, so nothing below runs on the logo screen.
        if (game.logoShown == true) {
            saveProgress();
            System.exit(0);
        }
        if (game.levelGridShown == true) {
            setControlsVisible(View.GONE, View.VISIBLE);  // показывается лого-текст
        }
        if (!game.levelGridShown && !game.logoShown) {
            // Shown only when loaded; the activity requests an interstitial just once, in
            // onCreate.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            setControlsVisible(View.VISIBLE, View.GONE);  // показываются кнопки выбора уровня

            // Unlocked buttons get the icon and their number, and locked ones keep the blank text
            // the play button gave them; with unlockedLevel 4, buttons 1 to 4 are relabelled,
            // including one unlocked during play.
            for (int i = 1; i <= game.unlockedLevel; i++) {
                levelButtons[i].setBackgroundResource(R.drawable.icon);
                levelButtons[i].setText(String.valueOf(i));
            }
            saveProgress();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The GL view is built before the layout and added to layout1 only at the end of onCreate,
        // after its renderer is set.
        glView = new GLSurfaceView(MainActivity.this);
        game = new IceCubesRenderer();
        setContentView(R.layout.activity_main);


        // The language code picks between resource strings and the Russian literals used in
        // updateTask.
        language = Locale.getDefault().getLanguage();
        if (language.equals("ru") || language.equals("uk") || language.equals("be"))
            this.useResourceStrings = false;

        adView = findViewById(R.id.adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.loadAd(new AdRequest.Builder().build());

        // The ad unit id is set before the single load request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        RelativeLayout layout = findViewById(R.id.layout1);
        progressBar = findViewById(R.id.progressBar1);

        // Level 1 has no unlock check, so its button always starts the level.
        levelButtons[1] = findViewById(R.id.button1);
        View.OnClickListener handlerButton1 = new View.OnClickListener() {
            public void onClick(View v) {
                game.loadLevel(1);
                // Hiding both overlays clears logoShown and levelGridShown, which puts the screen
                // in play mode.
                setControlsVisible(View.GONE, View.GONE);  //скрываются кнопки и лого
            }
        };
        levelButtons[1].setOnClickListener(handlerButton1);

        levelButtons[2] = findViewById(R.id.button2);
        View.OnClickListener handlerButton2 = new View.OnClickListener() {
            public void onClick(View v) {
                // Buttons 2 to 19 load their level only when unlockedLevel is at least their
                // number; with unlockedLevel 5, buttons 1 to 5 start levels and 6 to 20 ignore
                // clicks.
                if (game.unlockedLevel >= 2) {
                    game.loadLevel(2);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[2].setOnClickListener(handlerButton2);

        levelButtons[3] = findViewById(R.id.button3);
        View.OnClickListener handlerButton3 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 3) {
                    game.loadLevel(3);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[3].setOnClickListener(handlerButton3);

        levelButtons[4] = findViewById(R.id.button4);
        View.OnClickListener handlerButton4 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 4) {
                    game.loadLevel(4);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[4].setOnClickListener(handlerButton4);

        levelButtons[5] = findViewById(R.id.button5);
        View.OnClickListener handlerButton5 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 5) {
                    game.loadLevel(5);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[5].setOnClickListener(handlerButton5);

        levelButtons[6] = findViewById(R.id.button6);
        View.OnClickListener handlerButton6 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 6) {
                    game.loadLevel(6);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[6].setOnClickListener(handlerButton6);

        levelButtons[7] = findViewById(R.id.button7);
        View.OnClickListener handlerButton7 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 7) {
                    game.loadLevel(7);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[7].setOnClickListener(handlerButton7);

        levelButtons[8] = findViewById(R.id.button8);
        View.OnClickListener handlerButton8 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 8) {
                    game.loadLevel(8);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[8].setOnClickListener(handlerButton8);

        levelButtons[9] = findViewById(R.id.button9);
        View.OnClickListener handlerButton9 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 9) {
                    game.loadLevel(9);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[9].setOnClickListener(handlerButton9);

        levelButtons[10] = findViewById(R.id.button10);
        View.OnClickListener handlerButton10 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 10) {
                    game.loadLevel(10);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[10].setOnClickListener(handlerButton10);

        levelButtons[11] = findViewById(R.id.button11);
        View.OnClickListener handlerButton11 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 11) {
                    game.loadLevel(11);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[11].setOnClickListener(handlerButton11);

        levelButtons[12] = findViewById(R.id.button12);
        View.OnClickListener handlerButton12 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 12) {
                    game.loadLevel(12);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[12].setOnClickListener(handlerButton12);

        levelButtons[13] = findViewById(R.id.button13);
        View.OnClickListener handlerButton13 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 13) {
                    game.loadLevel(13);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[13].setOnClickListener(handlerButton13);

        levelButtons[14] = findViewById(R.id.button14);
        View.OnClickListener handlerButton14 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 14) {
                    game.loadLevel(14);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[14].setOnClickListener(handlerButton14);

        levelButtons[15] = findViewById(R.id.button15);
        View.OnClickListener handlerButton15 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 15) {
                    game.loadLevel(15);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[15].setOnClickListener(handlerButton15);

        levelButtons[16] = findViewById(R.id.button16);
        View.OnClickListener handlerButton16 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 16) {
                    game.loadLevel(16);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[16].setOnClickListener(handlerButton16);

        levelButtons[17] = findViewById(R.id.button17);
        View.OnClickListener handlerButton17 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 17) {
                    game.loadLevel(17);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[17].setOnClickListener(handlerButton17);

        levelButtons[18] = findViewById(R.id.button18);
        View.OnClickListener handlerButton18 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 18) {
                    game.loadLevel(18);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[18].setOnClickListener(handlerButton18);

        levelButtons[19] = findViewById(R.id.button19);
        View.OnClickListener handlerButton19 = new View.OnClickListener() {
            public void onClick(View v) {
                if (game.unlockedLevel >= 19) {
                    game.loadLevel(19);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[19].setOnClickListener(handlerButton19);

        levelButtons[20] = findViewById(R.id.button20);
        View.OnClickListener handlerButton20 = new View.OnClickListener() {
            public void onClick(View v) {
                // The last button tests equality instead, so it opens level 20 only when
                // unlockedLevel is exactly 20.
                if (game.unlockedLevel == 20) {
                    game.loadLevel(20);
                    setControlsVisible(View.GONE, View.GONE);
                }
            }
        };
        levelButtons[20].setOnClickListener(handlerButton20);


        playButton = findViewById(R.id.button0);
        View.OnClickListener handlerPlayButton = new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the grid gives unlocked buttons the icon and blanks the text of locked
                // ones; with unlockedLevel 20 the second loop runs zero times.
                setControlsVisible(View.VISIBLE, View.GONE);

                for (int i = 1; i <= game.unlockedLevel; i++)
                    levelButtons[i].setBackgroundResource(R.drawable.icon);
                for (int i = game.unlockedLevel + 1; i < levelButtons.length; i++)
                    levelButtons[i].setText("");
                // Progress is saved on each entry to the grid as well as on Back.
                saveProgress();
            }
        };
        playButton.setOnClickListener(handlerPlayButton);

        restartButton = findViewById(R.id.buttonRestart);
        View.OnClickListener handlerRestartButton = new View.OnClickListener() {
            public void onClick(View v) {
                // While levelChanged is set, the state in which updateTask shows the done text,
                // currentLevel is stepped back one before reloading, so currentLevel 6 reloads
                // level 5.
                if (game.levelChanged == true)
                    game.currentLevel -= 1;
                game.loadLevel(game.currentLevel); //начало заданий
            }
        };
        restartButton.setOnClickListener(handlerRestartButton);

        soundButton = findViewById(R.id.buttonSound);
        View.OnClickListener handlerSoundButton = new View.OnClickListener() {
            public void onClick(View v) {
                // Only the renderer flag and the icon change here; the setting reaches preferences
                // at the next saveProgress.
                if (game.soundEnabled == true) {
                    game.soundEnabled = false;
                    soundButton.setBackgroundResource(R.drawable.sound_dis);
                } else {
                    game.soundEnabled = true;
                    soundButton.setBackgroundResource(R.drawable.sound);
                }
            }
        };
        soundButton.setOnClickListener(handlerSoundButton);

        Typeface fontKids = Typeface.createFromAsset(getAssets(), "fonts/gamefont.ttf"); //основной шрифт
        playButton.setTypeface(fontKids);
        playButton.setTextSize(64); playButton.setTextColor(0xFFFEFE00);

        messageView = findViewById(R.id.textView1);
        if (messageView != null) messageView.setVisibility(View.GONE);
        // The message font follows the locale choice made above, gamefont for resource strings and
        // r_font for the Russian literals.
        if (useResourceStrings == true)
            messageView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gamefont.ttf"));
								else messageView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/r_font.ttf"));
        messageView.setTextSize(38);
        messageView.setTextColor(0xFFFEFE00);

        labelView = findViewById(R.id.textLabel);
        labelView.setText(getResources().getString(R.string.game_label)); //надпись главного меню
        labelView.setTypeface(fontKids);
        labelView.setTextSize(72); labelView.setTextColor(0xFFFEFE00);

        // Entering the logo state sets logoShown, then the play button and title are hidden again
        // until updateTask sees firstFrame cleared.
        setControlsVisible(View.GONE, View.VISIBLE);
        playButton.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);

        for (int i = 1; i < levelButtons.length; i++) {
            levelButtons[i].setTypeface(fontKids);
            levelButtons[i].setTextSize(29);
            levelButtons[i].setTextColor(0xFFFEFE00);
        }
        levelButtons[20].setTextSize(28);

        // Stored values override the renderer's own starting values only when present, so a first
        // run keeps whatever IceCubesRenderer starts with.
        prefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        if (prefs.contains("MaxLevel"))
            game.unlockedLevel = prefs.getInt("MaxLevel", 1);
        if (prefs.contains("Sounds"))
            game.soundEnabled = prefs.getBoolean("Sounds", true);

        // The icon is set to match the loaded sound setting, as the toggle handler does.
        if (game.soundEnabled == true)
            soundButton.setBackgroundResource(R.drawable.sound);
        else soundButton.setBackgroundResource(R.drawable.sound_dis);

        // Requests an OpenGL ES 2.0 context and an RGBA surface of 8 bits per channel with a
        // 16-bit depth buffer and no stencil; both calls must come before setRenderer.
        glView.setEGLContextClientVersion(2);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // Set our renderer to be the main renderer with the current activity context.
        glView.setRenderer(game);
        // Starts the poller; onStart posts it again, and onStop removes every pending copy.
        handler.postDelayed(updateTask, 200);


        layout.addView(glView);
        game.context = this;
    }


    protected void onPause() { // действие при закрытии приложения
        super.onPause();
        glView.onPause();
        if (adView != null) { adView.pause(); } //пауза баннера
    }


    protected void onResume() { // действие при продолжении работы приложения
        super.onResume();
        glView.onResume();
        if (adView != null) { adView.resume(); } //продолжение баннера
    }


    /**
     * Posting here and removing in onStop keeps the poller from changing views while the activity
     * is stopped.
     */
    public void onStart() { // запуск таймера
        super.onStart();
        handler.postDelayed(updateTask, 200);
    }


    public void onStop() { // остановка таймера
        super.onStop();
        handler.removeCallbacks(updateTask);
    }

    /**
     * Coordinates reach the renderer on the GL thread for every event, while the reload after a
     * win and touchPending are written directly from the UI thread.
     */
    public boolean onTouchEvent(final MotionEvent event){
        // We (the main UI thread) cannot touch the game's variables
        // directly as the game is being rendered in a different thread.
        // So queue the touch events to get executed in the game thread.
        // Queue the touch data into a variable
        // The framework recycles the event after dispatch, so its coordinates are read here.
        final float x = event.getX(), y = event.getY();
        glView.queueEvent(new Runnable(){public void run() {
            game.touchScreenX = x;
            game.touchScreenY = y;
        }});
        final int action = event.getAction(); // Возвращаем действие, которое было выполнено
        if (action == MotionEvent.ACTION_DOWN) { // нажатие
            // After a completed level, a tap during play reloads currentLevel as is, unlike the
            // restart button, which steps back first; any other press, including on the logo or
            // grid, sets touchPending.
            if (game.levelChanged && !game.levelGridShown && !game.logoShown) game.loadLevel(game.currentLevel); // новая загрузка после выигрыша
            else game.touchPending = true;
        }

        // Only drags enable cube movement; every other action, ACTION_DOWN included, falls to the
        // else branch and queues touchEnabled and touchStarted as false.
        if (action == MotionEvent.ACTION_MOVE) { // движение
            glView.queueEvent(new Runnable(){ public void run() {
                game.touchScreenX = x;
                game.touchScreenY = y;
                game.touchEnabled = true; // касания экрана работают на движение
            }});
        } else { // когда отпускаем палец то возвращаемся к начальным значениям
            glView.queueEvent(new Runnable() { public void run() {
                game.touchEnabled = false; // отключается движение кубов
                game.touchStarted = false;
            }
        });
    }
return false; // return true в этом случае бы "съело" событие нажатия
    }
}
