// Stand-in for the Wear support library, written from this app's calls: a fragment showing a white
// card with a title and a text, at the bottom of the page above its bottom margin.
package android.support.wearable.view;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the card in code as a fixed white, non-scrolling box with 12dp padding, bottom-aligned in
 * a frame whose bottom margin is whatever was set before the view was created; the library's card
 * can scroll and expand.
 */
public class CardFragment extends Fragment
{
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";

    private int mCardMarginBottom;

    public static CardFragment create(CharSequence title, CharSequence text)
    {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putCharSequence(KEY_TITLE, title);
        args.putCharSequence(KEY_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCardMarginBottom(int bottom)
    {
        mCardMarginBottom = bottom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getActivity());
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(getArguments().getCharSequence(KEY_TITLE));
        card.addView(title);

        TextView text = new TextView(getActivity());
        text.setTextColor(Color.DKGRAY);
        text.setText(getArguments().getCharSequence(KEY_TEXT));
        card.addView(text);

        FrameLayout frame = new FrameLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = mCardMarginBottom;
        frame.addView(card, params);
        return frame;
    }
}
