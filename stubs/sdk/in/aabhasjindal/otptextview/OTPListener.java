// Stand-in for in.aabhasjindal:otptextview (OTPListener): told of typing and of a complete code.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
