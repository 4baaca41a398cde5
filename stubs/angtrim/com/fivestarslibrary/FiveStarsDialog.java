// Replacement for the five-stars rating library, which is not served here: an AlertDialog with five
// stars that asks for a rating after a number of starts, and opens the store page for a good one.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    private final Context context;
    private final SharedPreferences preferences;
    private String rateText;
    private String title;
    private boolean forceMode;
    private int upperBound;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String name) {
        this.context = context;
        preferences = context.getSharedPreferences("FiveStarsDialog", Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    /**
     * Ratings above this open the store page; the others go to the negative review listener.
     */
    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        reviewListener = listener;
        return this;
    }

    /**
     * Counts one start, and shows the dialog once that many starts are counted and the app is not
     * rated yet. In force mode it shows at once.
     */
    public void showAfter(int starts) {
        int counted = preferences.getInt("starts", 0) + 1;
        preferences.edit().putInt("starts", counted).apply();
        if (forceMode || (counted >= starts && !preferences.getBoolean("rated", false))) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // RatingBar shows numStars only at wrap_content width, which the dialog's own frame is not.
        LinearLayout frame = new LinearLayout(context);
        frame.addView(ratingBar);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(frame)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate((int) ratingBar.getRating());
                    }
                })
                .show();
    }

    private void rate(int stars) {
        reviewListener.onReview(stars);
        if (stars > upperBound) {
            preferences.edit().putBoolean("rated", true).apply();
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } else {
            negativeReviewListener.onNegativeReview(stars);
        }
    }
}
