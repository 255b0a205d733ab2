/*
 * Text view that counts a number up or down from a start value to an end value, showing prefix,
 * number and postfix. setNumberString checks the pair with isNumberPair: non-numeric pairs are
 * shown as plain text, and numeric pairs go to startAnimation. startAnimation either sets the
 * formatted end value at once or runs a ValueAnimator with BigDecimalEvaluator. Each frame is
 * formatted by formatNumber and styled by buildSpan. isNumberPair sets integerOnly, which
 * formatNumber reads, so it must run first. The animator is cancelled when the view is detached.
 */
package ran1.iq0.gqhwkfapdgi.tool.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.sdk.core.R;

/**
 * 数字滚动动画
 */
@SuppressLint("AppCompatCustomView")
public class QfqNumberAnimTextView extends TextView {

    public ValueAnimator animator;//动画
    public String startNumber = "0";//开始数字
    public String endNumber;//结束数字
    public long duration = 2000;//动画时间
    public String prefix = "";//前缀
    public String postfix = "";//后缀
    public int animTextColor;//颜色
    /**
     * Both sizes are read as plain ints and applied as dip values by buildSpan.
     */
    public int animTextSize;//大小
    public int normalTextSize;
    public boolean integerOnly;//整数
    public boolean enableAnim = true;//是否启用动画

    public QfqNumberAnimTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public QfqNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public QfqNumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Color covers the whole text, animTextSize covers prefix plus number, and normalTextSize
     * covers the postfix. Example: with "¥", "1,234" and "元", the large size spans 0 to 6 and the
     * normal size spans 6 to 7.
     */
    public final SpannableString buildSpan(String number) {
        SpannableString content = new SpannableString(prefix + number + postfix);
        ForegroundColorSpan what = new ForegroundColorSpan(animTextColor);
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(animTextSize, true);
        AbsoluteSizeSpan textNormSize = new AbsoluteSizeSpan(normalTextSize, true);
        content.setSpan(what, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(textSize, 0, prefix.length() + number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(textNormSize, prefix.length() + number.length(), (prefix + number + postfix).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return content;
    }

    public void setNumberString(String number) {
        setNumberString("0", number);
    }

    public void setNumberString(String number1, String number2) {
        startNumber = number1;
        endNumber = number2;
        //判断是否是数字
        if (isNumberPair(number1, number2)) {
            startAnimation();
        } else {
            setText(prefix + number2 + postfix);
        }
    }

    public final boolean isNumberPair(String number1, String number2) {
        //判断是否金额
        integerOnly = number2.matches("-?\\d+") && number1.matches("-?\\d+");
        if (integerOnly) {
            return true;
        }
        // "0" alone never matches the decimal pattern, so this branch lets "0" animate to a
        // decimal such as "12.50".
        if ("0".equals(number1) && number2.matches("-?[1-9]\\d*[.\\d]\\d*|-?0[.\\d]\\d*[1-9]\\d*")) {
            return true;
        }

        // Mixed pairs fail: "5" to "1.5" is neither all-integer nor all-decimal, so it is shown as
        // plain text.
        return number2.matches("-?[1-9]\\d*[.\\d]\\d*|-?0[.\\d]\\d*[1-9]\\d*") && number1.matches("-?[1-9]\\d*[.\\d]\\d*|-?0[.\\d]\\d*[1-9]\\d*");
    }

    public void setPrefixString(String p) {
        prefix = p;
    }

    public void setPostfixString(String p) {
        postfix = p;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also fires onAnimationEnd, so the final value is written.
        if (animator != null) {
            animator.cancel();
        }
    }

    public final String formatNumber(BigDecimal data) {
        StringBuilder sb = new StringBuilder();
        if (integerOnly) {
            // There are no fraction digits, so an intermediate value like 12.6 is rounded to "13".
            sb.append("#,###");
        } else {
            //取分段较多的数字计算小数位数
            String[] split2 = startNumber.split("\\.");
            String[] split1 = endNumber.split("\\.");
            if (split2.length > split1.length) {
                split1 = split2;
            }
            int length = split1.length;
            int digit = 0;
            if (length > 1) {
                String decimal = split1[1];
                if (decimal != null) {
                    digit = decimal.length();
                }
            }
            //按小数位数设置保留位数
            sb.append("#,##0");
            if (digit > 0) {
                sb.append(".");
                for (int i = 0; i < digit; i++) {
                    sb.append("0");
                }
            }
        }

        DecimalFormat bf = new DecimalFormat(sb.toString());//格式化
        return bf.format(data);
    }

    /**
     * 读取属性
     *
     * @param attrs 属性对象
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.animtext);
        // Attributes that are absent default to 0.
        animTextColor = typedArray.getColor(R.styleable.animtext_animTextColor, 0);
        animTextSize = typedArray.getInt(R.styleable.animtext_animTextSize, 0);
        normalTextSize = typedArray.getInt(R.styleable.animtext_normalTextSize, 0);
        typedArray.recycle();
    }

    /**
     * 执行动画
     */
    public final void startAnimation() {
        if (!enableAnim) {
            // This path writes plain text without buildSpan, so no color or size spans are
            // applied.
            setText(prefix + formatNumber(new BigDecimal(endNumber)) + postfix);
            return;
        }
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(startNumber), new BigDecimal(endNumber));

        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal newBi = (BigDecimal) animation.getAnimatedValue();
                setText(buildSpan(formatNumber(newBi)));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //设置结束值任务
                setText(buildSpan(formatNumber(new BigDecimal(endNumber))));
            }
        });
        animator.start();
    }

    // BigDecimal 插值器
    public static class BigDecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue,
                               Object endValue) {
            BigDecimal startBi = (BigDecimal) startValue;
            BigDecimal endBi = (BigDecimal) endValue;
            //差值
            BigDecimal subtract = endBi.subtract(startBi);
            //乘积
            BigDecimal multiply = subtract.multiply(new BigDecimal(fraction));
            // Result is start + (end - start) * fraction. Example: start 10, end 30 and fraction
            // 0.25 give 10 + 20 * 0.25 = 15.
            return startBi.add(multiply);
        }
    }
}
