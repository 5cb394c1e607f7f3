/*
 * Shows a friends pane and a message pane in one container and switches between them from two tab
 * rows, recolouring the tabs to match. onCreate binds the views, then initailize attaches both
 * panes and opens on the message pane, then init applies one of two colour themes chosen by the
 * app-wide status value. onClick reads the status that init stored, so init must run before any
 * click is handled. The blacklist entry opens BlackListActivity and the back control finishes the
 * screen.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.renlavex.ui.BaseFragment;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.fragment.FriendsFragment;
import com.calvimex.pinche.ui.fragment.MessageFragment;

/**
 * 拼车 -好友列表
 *
 */

public class CarsharingActivity extends BaseFragment{
    /**
     * Both panes last as long as the activity: the tab clicks only hide and show them and never
     * replace them.
     */
    private FriendsFragment friendsFragment;
    private MessageFragment messageFragment;
    /**
     * initailize looks the panes up by these tags after recreation, so each tag must match the one
     * used when the pane was added, or the restored pane would not be found and a second copy
     * would be added.
     */
    private static  final  String  TAG_FRIENDSFRAGMENT="FriendsFragment";
    private static  final  String  TAG_MESSAGEFRAGMENT="MessageFragment";
    @BindView(R.id.return_img)
    ImageView returnImg;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.lin2)
    LinearLayout lin2;
    @BindView(R.id.friends)
    TextView friends;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.blacklist)
    TextView blacklist;
    @BindView(R.id.back)
    RippleView back;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.title_rel)
    RelativeLayout titleRel;
    /**
     * Copy of MyApp's status taken in init; 0 selects the first colour theme and any other value
     * the second, both in init and in onClick.
     */
    private int status;
    /**
     * Used only to launch the blacklist screen; initailize reads the launch intent through a local
     * variable of the same name.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsharing);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // both init steps below use the bound fields.
        ButterKnife.bind(this);
        initailize();
        init();
    }

    private void init() {
        // Only the title bar and the blacklist/lin2 colours change here; lin1 keeps its layout
        // colour until a tab is clicked.
        status = MyApp.getInstance().getStatus();
        if(status==0){
            returnImg.setImageResource(R.mipmap.czxc_top01);
            titleRel.setBackgroundResource(R.color.three1);
            blacklist.setTextColor(getResources().getColor(R.color.color_6f719d));
            lin2.setBackgroundColor(getResources().getColor(R.color.color_6f719d));
        }else{
            returnImg.setImageResource(R.mipmap.icon_fanhui);
            titleRel.setBackgroundResource(R.color.title_red);
            blacklist.setTextColor(getResources().getColor(R.color.color_a54836));
            lin2.setBackgroundColor(getResources().getColor(R.color.color_F48A7C));
        }

    }

    private void initailize() {
        Intent intent  =getIntent();
        // Both counts fall back to 0 when the launching intent carries no such extra.
        int friendnum =intent.getIntExtra("friendnum",0);
        int nofriendnum =intent.getIntExtra("nofriendnum",0);

        // After recreation the fragment manager has already restored the panes under these tags;
        // reusing them avoids stacking a second copy of each in the container.
        friendsFragment = (FriendsFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRIENDSFRAGMENT);
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGEFRAGMENT);
        if(friendsFragment==null){
            friendsFragment = new FriendsFragment();
        }
        if(messageFragment==null){
            messageFragment  = new MessageFragment();
        }
        // Set on every creation, on a restored pane too, so the counts always come from the
        // current launch intent.
        messageFragment.setFriendnum(friendnum);
        messageFragment.setNofriendnum(nofriendnum);
        // Both panes share one container; the friends pane is hidden and the message pane shown,
        // so the screen opens on messages. Panes found after recreation are already attached and
        // are not added again. commitAllowingStateLoss lets the commit go through after state has
        // been saved, at the cost of losing it in that case.
        if (friendsFragment.isAdded() && messageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(friendsFragment).show(messageFragment).commitAllowingStateLoss();
        } else {
            // First launch: both panes are added to the same container in one transaction, then
            // the friends pane is hidden so only the message pane is visible.
            getSupportFragmentManager().beginTransaction().add(R.id.container,friendsFragment,TAG_FRIENDSFRAGMENT).add(R.id.container,messageFragment,TAG_MESSAGEFRAGMENT).hide(friendsFragment).show(messageFragment).commitAllowingStateLoss();
        }

    }

    @OnClick({R.id.back,R.id.lin1, R.id.lin2, R.id.blacklist})
    public void onClick(View view) { switch (view.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.lin1:
            // Friends tab becomes active: white icon and white text on a filled lin1, while the
            // message tab goes back to a white background with its plain icon.
            if(status==0){
                Drawable drawable= getResources().getDrawable(R.mipmap.hylb_hy_white);
                // setCompoundDrawables draws a drawable at its preset bounds, so the bounds are
                // set to the intrinsic minimum size first; without them the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                friends.setCompoundDrawables(drawable, null, null, null);//只放左边
                // The padding value is in pixels, not density-independent units.
                friends.setCompoundDrawablePadding(4);
                lin1.setBackgroundColor(getResources().getColor(R.color.color_6f719d));
                friends.setTextColor(getResources().getColor(R.color.white));
                message.setTextColor(getResources().getColor(R.color.threed));
                lin2.setBackgroundColor(getResources().getColor(R.color.white));

                Drawable drawable1= getResources().getDrawable(R.mipmap.hylb_message);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                message.setCompoundDrawables(drawable1, null, null, null);//只放左边
                message.setCompoundDrawablePadding(4);
            }else{
                Drawable drawable= getResources().getDrawable(R.mipmap.hylb_hy_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                friends.setCompoundDrawables(drawable, null, null, null);//只放左边
                friends.setCompoundDrawablePadding(4);
                lin1.setBackgroundColor(getResources().getColor(R.color.color_F48A7C));
                friends.setTextColor(getResources().getColor(R.color.white));
                message.setTextColor(getResources().getColor(R.color.threed));
                lin2.setBackgroundColor(getResources().getColor(R.color.white));

                Drawable drawable1= getResources().getDrawable(R.mipmap.hylb_message);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                message.setCompoundDrawables(drawable1, null, null, null);//只放左边
                message.setCompoundDrawablePadding(4);
            }
            // Makes the friends pane the visible one; the message pane stays attached, so its
            // state is kept while hidden.
            getSupportFragmentManager().beginTransaction().hide(messageFragment).show(friendsFragment).commitAllowingStateLoss();
            break;
        case R.id.lin2:
            // Message tab becomes active: the mirror of the friends case, with a white message
            // icon and a grey friends icon.
            if(status==0){
                Drawable drawable = getResources().getDrawable(R.mipmap.hylb_hyno);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                friends.setCompoundDrawables(drawable, null, null, null);//只放左边
                friends.setCompoundDrawablePadding(4);
                lin1.setBackgroundColor(getResources().getColor(R.color.white));
                lin2.setBackgroundColor(getResources().getColor(R.color.color_6f719d));
                friends.setTextColor(getResources().getColor(R.color.threed));
                message.setTextColor(getResources().getColor(R.color.white));

                Drawable drawable1 = getResources().getDrawable(R.mipmap.hylb_message_white);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                message.setCompoundDrawables(drawable1, null, null, null);//只放左边
                message.setCompoundDrawablePadding(4);
            }else{
                Drawable drawable = getResources().getDrawable(R.mipmap.hylb_hyno);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                friends.setCompoundDrawables(drawable, null, null, null);//只放左边
                friends.setCompoundDrawablePadding(4);
                lin1.setBackgroundColor(getResources().getColor(R.color.white));
                lin2.setBackgroundColor(getResources().getColor(R.color.color_F48A7C));
                friends.setTextColor(getResources().getColor(R.color.threed));
                message.setTextColor(getResources().getColor(R.color.white));

                Drawable drawable1 = getResources().getDrawable(R.mipmap.hylb_message_white);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                message.setCompoundDrawables(drawable1, null, null, null);//只放左边
                message.setCompoundDrawablePadding(4);
            }

            if(!messageFragment.isAdded()){
                getSupportFragmentManager().beginTransaction().add(R.id.container,messageFragment,TAG_MESSAGEFRAGMENT);
            }
            // Makes the message pane visible again and hides the friends pane.
            getSupportFragmentManager().beginTransaction().hide(friendsFragment).show(messageFragment).commitAllowingStateLoss();
            break;
        case R.id.blacklist:
            // Stored in the intent field, then started right away; the blacklist screen opens on
            // top of this one.
            intent = new Intent(this,BlackListActivity.class);
            startActivity(intent);
            break;
    }
    }

}
