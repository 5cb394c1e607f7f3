/*
 * Shows two lists of exchange records and switches between them with two text tabs. onCreate adds
 * both GoingFragment instances to one container and hides the finished one. After that, tab clicks
 * only show and hide fragments, so switching never rebuilds either list. select recolours the tab
 * labels to match the visible list and relies on colour being set first.
 */
package com.calvimex.pinche.ui.pinche;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.ui.BaseFragment;
import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.fragment.GoingFragment;

/**
 * The oil-card exchange records: two tabs of GoingFragment, cardstatus "0" (under way, with the
 * detail button) and "1" (finished).
 */
public class ChangeRecordActivity extends BaseFragment implements View.OnClickListener {

    private TextView going;
    private TextView finished;
    private Fragment goingFragment;
    private Fragment finishedFragment;
    /**
     * The active-tab colour, chosen once in onCreate: three1 when myApp.getStatus() is 0,
     * title_red otherwise. The inactive tab always uses gray.
     */
    private int colour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_record);
        going = (TextView) findViewById(R.id.record_tab_going);
        finished = (TextView) findViewById(R.id.record_tab_finished);
        going.setOnClickListener(this);
        finished.setOnClickListener(this);
        findViewById(R.id.record_back).setOnClickListener(this);
        // Only the nonzero branch also swaps the back icon and colours the title line.
        if (myApp.getStatus() == 0) {
            colour = getResources().getColor(R.color.three1);
        } else {
            colour = getResources().getColor(R.color.title_red);
            ((ImageView) findViewById(R.id.record_back_img)).setImageResource(R.mipmap.icon_fanhui);
            findViewById(R.id.record_title_line).setBackgroundColor(colour);
        }
        goingFragment = records("0");
        finishedFragment = records("1");
        // Both fragments are added and the second hidden in one transaction, so the first frame
        // shows only the going list, which matches select(true) just below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.record_content, goingFragment)
                .add(R.id.record_content, finishedFragment)
                .hide(finishedFragment)
                .commit();
        select(true);
    }

    /**
     * Each call returns a new fragment with the card status stored under the "type" key.
     */
    private Fragment records(String cardstatus) {
        Bundle args = new Bundle();
        args.putString("type", cardstatus);
        Fragment fragment = new GoingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void select(boolean showGoing) {
        going.setTextColor(showGoing ? colour : getResources().getColor(R.color.gray));
        finished.setTextColor(showGoing ? getResources().getColor(R.color.gray) : colour);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_back:
                finish();
                break;
            case R.id.record_tab_going:
                // Both fragments share one container, so each switch must hide the other one as
                // well. Showing one alone would leave both lists stacked on screen.
                getSupportFragmentManager().beginTransaction().show(goingFragment).hide(finishedFragment).commit();
                select(true);
                break;
            case R.id.record_tab_finished:
                getSupportFragmentManager().beginTransaction().show(finishedFragment).hide(goingFragment).commit();
                select(false);
                break;
        }
    }
}
