/*
 * Countdown timer for a verification-code button. While it runs, it disables the text view, shows
 * the remaining seconds in grey and sets a white container background. When it finishes, it makes
 * the view clickable again, shows the retry text and switches the container background to blue.
 * The caller supplies the total and interval in milliseconds and starts it.
 */
package com.dalvoto.manage.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private LinearLayout ll;
    public CountDownTimerUtils(TextView textView , LinearLayout linearLayout , long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        ll = linearLayout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,400 ms remaining shows 59, and a final tick under 1000
        // ms shows 0.
        mTextView.setText("获取验证码(" + millisUntilFinished  / 1000 + ")");
        mTextView.setTextColor(Color.parseColor("#cccccc"));
        ll.setBackgroundResource(R.drawable.raduios_withe_bg);
        //设置前两个字的字体颜色
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#cccccc"));
        // Colours only characters 0 and 1; with SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the
        // start would take the colour too.
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        // Restoring clickability lets the button's own click handler start a new countdown.
        mTextView.setClickable(true);
        ll.setBackgroundResource(R.drawable.raduios_blue_bg);
    }
}
