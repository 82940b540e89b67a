/*
 * Adds pose naming on top of ContedTimer's counting. For the Surya Namaskar type only, a
 * TextWatcher on the count view maps each new count to one of the twelve entries of POSES and
 * writes it into themeName; other types keep the plain ContedTimer behaviour.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Counter of a theme without its own pace audio ("nopace"): a ContedTimer counting into count and
 * sets, which also names the current Surya Namaskar pose in the theme label.
 */
public class ThemeTimer extends ContedTimer {
    /**
     * Twelve poses in order; count 1 maps to index 0, so a count of 7 shows the seventh entry,
     * Bhujangasana.
     */
    static final String[] POSES = {
            "Pranamasana", "Hasta Uttanasana", "Pada Hastasana", "Ashwa Sanchalanasana", "Parvatasana",
            "Ashtanga Namaskara", "Bhujangasana", "Parvatasana", "Ashwa Sanchalanasana", "Pada Hastasana",
            "Hasta Uttanasana", "Pranamasana"
    };

    public ThemeTimer(Handler handler, TextView count, TextView sets, final TextView themeName, long rememberedTime, String type,
                      TextToSpeech speech, TextToSpeech speech2, int pace, ImageView image, Context context, TextView time) {
        super(handler, count, sets, rememberedTime, type, speech, speech2, pace, image, context, time);
        // Case is ignored, so "surya namaskar" also gets the watcher.
        if (type.equalsIgnoreCase("Surya Namaskar")) {
            count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int pose;
                    try {
                        // Text that is not a whole number, such as an empty view, is ignored and
                        // the label keeps its last pose.
                        pose = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Counts below 1 or above 12 leave the label unchanged.
                    if (pose >= 1 && pose <= POSES.length) {
                        themeName.setText(POSES[pose - 1]);
                    }
                }
            });
        }
    }
}
