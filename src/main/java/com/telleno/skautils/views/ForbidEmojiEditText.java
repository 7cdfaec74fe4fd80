/*
 * An AppCompatEditText whose setFilters adds one more filter to whatever filters it is given. That
 * filter rejects any inserted text containing a character that matches a fixed pattern.
 */
package com.telleno.skautils.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForbidEmojiEditText extends AppCompatEditText {
    public ForbidEmojiEditText(Context context) {
        super(context);
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
            // Filters passed in are kept, and this emoji filter is added after them.
            InputFilter[] newInputFilter=new InputFilter[]{
                    (source, start, end, dest, dstart, dend) -> {
                        String emoji = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
                        Pattern emoji_pattern = Pattern.compile(emoji, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                        Matcher emojiMatcher = emoji_pattern.matcher(source);

                       // Returning "" replaces the whole inserted source, so one matching
                       // character drops the entire insertion, such as a paste of several letters
                       // plus one match; null keeps the source unchanged.
                       return emojiMatcher.find()? "":null;
                    }
            };
            // Two existing filters would go to slots 0 and 1 and the new one to slot 2, so it sees
            // the text after the earlier filters have run.
            InputFilter[] combined = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, combined, 0, filters.length);
            combined[filters.length] = newInputFilter[0];
            super.setFilters(combined);
    }
}
