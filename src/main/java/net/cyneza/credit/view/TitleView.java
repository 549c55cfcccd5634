package net.cyneza.credit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The title line of a text banner; a title too long for it scrolls.
 */
public class TitleView extends TextView
{
	public TitleView(Context context)
	{
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(16);
		setTypeface(Typeface.DEFAULT_BOLD);
		setSingleLine();
	}

	public void setTitle(String title)
	{
		setText(title);
	}

	public void startMarquee()
	{
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		// A marquee runs only while the view is selected; -1 above repeats it without end.
		setSelected(true);
	}
}
