package com.alribex.tallycounter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that displays a menu with a list view UI.
 */
public class ListMenuActivity extends Activity implements WearableListView.ClickListener
{

    /**
     * Both indexes must match the order loadAdapter adds its items. Reordering one without the
     * other launches the wrong screen.
     */
    private final int START_INDEX = 0;
    private final int CONTINUE_INDEX = 1;

    private WearableListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_menu);
        // The list view only exists after the stub inflates its round or square layout, so
        // mListView stays null until onLayoutInflated runs.
        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener()
        {
            @Override
            public void onLayoutInflated(WatchViewStub stub)
            {
                mListView = (WearableListView) stub.findViewById(R.id.menu_list_view);
                loadAdapter();
            }
        });
    }

    /**
     * Instantiate the adapter and load it in the WearableListView.
     */
    private void loadAdapter() {
        final List<HomeMenuItems> menuItems = new ArrayList<HomeMenuItems>();
        menuItems.add(new HomeMenuItems(R.drawable.action_start, getString(R.string.menu_start_new)));
        menuItems.add(new HomeMenuItems(R.drawable.action_continue, getString(R.string.menu_continue)));
        HomeMenuAdapter adapter = new HomeMenuAdapter(ListMenuActivity.this, menuItems);
        mListView.setAdapter(adapter);
        mListView.setClickListener(this);
    }


    //This following is used for listening for when the user clicks the list item to open a further screen.
    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        Intent tallyIntent;
        // Any position other than the two menu items is ignored.
        switch (viewHolder.getPosition()) {
            case START_INDEX:
                tallyIntent = new Intent(getApplicationContext(), TallyCounterActivity.class);
                // The continue flag is sent as a string resource, not a boolean. The receiver has
                // to compare it against the same strings.
                tallyIntent.putExtra(Constants.EXTRA_CONTINUE, getString(R.string.continue_extra_false));
                startActivityForResult(tallyIntent, Constants.REQUEST_CODE_START);
                break;

            case CONTINUE_INDEX:
                tallyIntent = new Intent(getApplicationContext(), OpenTallyPickerActivity.class);
                tallyIntent.putExtra(Constants.EXTRA_CONTINUE, getString(R.string.continue_extra_true));
                startActivityForResult(tallyIntent, Constants.REQUEST_CODE_CONTINUE);
                break;

            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a save closes the menu. Cancelled saves, deletes and back presses return here so
        // another choice can be made.
        if(resultCode == Constants.RESULT_SAVED)
        {
            finish();
        }

    }

    @Override
    public void onTopEmptyRegionClick() {
    }


    /*The following class is used to implement the item view inside the list view.
    * The item view consists of an icon on top and text below it.
    */
    public final class HomeMenuItemView extends FrameLayout
            implements WearableListView.OnCenterProximityListener {

        final ImageView image;
        final TextView text;

        public HomeMenuItemView(Context context) {
            super(context);
            View.inflate(context, R.layout.menu_list_item, this);
            image = (ImageView) findViewById(R.id.image);
            text = (TextView) findViewById(R.id.text);
        }

        /*
         * Animation for grow and fade on the item view when center item
         */
        @Override
        public void onCenterPosition(boolean animate) {
            // Restores full size and opacity. These values pair with the shrunken ones below.
            image.animate().scaleX(1f).scaleY(1f).alpha(1);
            text.animate().alpha(1);
        }

        /* animation for shrink and fade on the TextView when left the center */
        @Override
        public void onNonCenterPosition(boolean animate) {
            // Off-centre items drop to 80% size and 60% opacity.
            image.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
            text.animate().alpha(0.6f);
        }
    }

    public class HomeMenuItems {
        public int iconRes;
        public String title;

        public HomeMenuItems(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    /*
    * This is used for the WearableListView's original adapter.
    * You can use any adapter to the WearableListView.
    */
    public class HomeMenuAdapter extends WearableListView.Adapter
    {
        private final Context context;
        private final List<HomeMenuItems> items;

        public HomeMenuAdapter(Context context, List<HomeMenuItems> items)
        {
            this.context = context;
            this.items = items;
        }


        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // viewType is ignored because every row uses the same item view.
            return new WearableListView.ViewHolder(new ListMenuActivity.HomeMenuItemView(context));
        }

        /**
         * Binds data to each item view.
         * @param viewHolder The ViewHolder that has the item view to bind data to.
         * @param position position of the item view in the list
         */
        @Override
        public void onBindViewHolder(WearableListView.ViewHolder viewHolder, int position)
        {
            // This cast holds only because onCreateViewHolder always builds a HomeMenuItemView.
            ListMenuActivity.HomeMenuItemView menuItemView = (ListMenuActivity.HomeMenuItemView) viewHolder.itemView;


            // Set the data for the text view.
            // Find the title view and set the menu item title.
            HomeMenuItems item = items.get(position);
            TextView textView = (TextView) menuItemView.findViewById(R.id.text);
            // The title goes through Html.fromHtml, so markup, '<' or '&' in the string resources
            // is interpreted rather than shown literally.
            textView.setText(Html.fromHtml(item.title));

            // Set the image.
            ImageView imageView = (ImageView) menuItemView.findViewById(R.id.image);
            imageView.setImageResource(item.iconRes);
        }

        @Override
        public int getItemCount()
        {
            return this.items.size();
        }
    }

}
