// Replacement for the five-stars rating library, which is not served here.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
