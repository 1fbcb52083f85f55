/*
 * Shows and edits a service log describing a customer's house, identified by the serveNo extra. On
 * start the presenter loads the saved HouseInfo, and showHouseInfo highlights the saved option in
 * each drawer group and fills the ten summary rows and the remark box. The user picks one option
 * per group in a drawer, single items through AreaFragment dialogs, or free text through
 * CommentFragment dialogs. Each pick is written into the shared houseInfo at once. Submit checks
 * houseInfo, copies the remark into it and hands it to the presenter; a successful save returns
 * RESULT_OK and closes the screen, and a keyboard watcher hides the submit bar while typing.
 */
package com.meltelix.homemaking.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.presenter2.HousePresenter;
import com.meltelix.homemaking.ui.view.HouseView;
import com.meltelix.homemaking.utils.KeyboardWatcher;
import com.meltelix.homemaking.widget.dialog.AreaFragment;
import com.meltelix.homemaking.widget.dialog.CommentFragment;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Implements HouseView so the presenter can deliver load and save results, and KeyboardListener so
 * the submit bar can follow the soft keyboard.
 */
public class LoggerActivity extends BaseMVPActivity implements HouseView, KeyboardWatcher.KeyboardListener {
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.submit_layout)
    LinearLayout submitLayout;

    /**
     * Read once in initData and sent with both the load request and the save request.
     */
    private String serveNo;
    private HousePresenter presenter;
    /**
     * Shared model edited by every picker; null until a load succeeds or getHouseInfo creates an
     * empty one on the first selection.
     */
    private HouseInfo houseInfo;
    /**
     * Created in initView and unregistered in onDestroy.
     */
    private KeyboardWatcher keyboardHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logger;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new HousePresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        setTitle("日志");
        keyboardHelper = new KeyboardWatcher(this);
        keyboardHelper.setListener(this);

        // Each option's tag packs group, position and HouseInfo type value as "i,j,type", which
        // groupClickListener splits back apart; HouseInfo.HOUSES and HOUSE_TYPE must have at least
        // the shape of groupViewIds or this loop fails.
        for (int i = 0; i < groupViews.length; i++) {
            groupViews[i] = new TextView[groupViewIds[i].length];
            for (int j = 0; j < groupViews[i].length; j++) {
                groupViews[i][j] = findViewById(groupViewIds[i][j]);
                groupViews[i][j].setText(HouseInfo.HOUSES[i][j]);
                groupViews[i][j].setTag(i + "," + j + "," + HouseInfo.HOUSE_TYPE[i][j]);
                groupViews[i][j].setOnClickListener(groupClickListener);
            }
        }
        // Summary rows are tagged with their position 0 to 9; showAreaDialog parses this tag as
        // the key passed to setItemValue, so it must match the index that showHouseInfo reads back
        // with getItemValueStr.
        for (int i = 0; i < indexViews.length; i++) {
            indexViews[i] = findViewById(indexViewIds[i]);
            indexViews[i].setTag(i);
        }
    }

    /**
     * Six option groups in the drawer, holding 2, 6, 4, 3, 3 and 3 options; group order must match
     * HouseInfo.HOUSES and HOUSE_TYPE.
     */
    final int[][] groupViewIds = {{R.id.txt_in11, R.id.txt_in12},
            {R.id.txt_in21, R.id.txt_in22, R.id.txt_in23, R.id.txt_in24, R.id.txt_in25, R.id.txt_in26},
            {R.id.txt_in31, R.id.txt_in32, R.id.txt_in33, R.id.txt_in34},
            {R.id.txt_in41, R.id.txt_in42, R.id.txt_in43},
            {R.id.txt_in51, R.id.txt_in52, R.id.txt_in53},
            {R.id.txt_in61, R.id.txt_in62, R.id.txt_in63}};
    /**
     * Only the outer array is sized here; initView allocates each row to match its id row. It is
     * declared after groupViewIds so that array already exists when this initialiser runs.
     */
    private TextView[][] groupViews = new TextView[groupViewIds.length][];
    /**
     * Ten summary rows: row 0 shows the joined drawer choices, rows 1 to 9 show single items.
     */
    final int[] indexViewIds = {R.id.txt_index1, R.id.txt_index2, R.id.txt_index3,
            R.id.txt_index4, R.id.txt_index5, R.id.txt_index6, R.id.txt_index7,
            R.id.txt_index8, R.id.txt_index9, R.id.txt_index10};
    public TextView[] indexViews = new TextView[indexViewIds.length];

    /**
     * For a tag such as "2,1,t", option 1 of group 2 becomes the only highlighted one and the
     * house value for group 2 is set to t; a tap never clears a group, it only moves the
     * highlight.
     */
    private View.OnClickListener groupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tag 格式: 分组,序号,类型
            String[] arr = v.getTag().toString().split(",");
            int group = Integer.parseInt(arr[0]);
            int index = Integer.parseInt(arr[1]);
            int typeValue = Integer.parseInt(arr[2]);

            highlightOption(group, index);
            // getHouseInfo creates the model if nothing has loaded yet, so a selection made before
            // the load finishes is still recorded.
            getHouseInfo().setHouseValue(group, typeValue);
        }
    };

    @Override
    public void showHouseInfo(BaseResponse<HouseInfo> resp, String msg) {
        // On a null or failed response only the message is toasted and the screen keeps what it
        // already shows.
        if (resp != null && !resp.isFailed()) {
            // Replaces any model built from earlier selections; a null body leaves houseInfo null
            // and nothing below is filled.
            this.houseInfo = resp.getResponse();
            // 设置标签属性
            if (houseInfo != null) {
                for (int i = 0; i < groupViews.length; i++) {
                    // A negative index means no saved value for that group, so its options keep
                    // their current colours.
                    int idx = houseInfo.getHouseValueIndex(i);
                    if (idx >= 0) {
                        highlightOption(i, idx);
                    }
                }
                //房屋属性
                String houseValueStr = houseInfo.getHouseValueStr();
                // Row 0 is set even when the string is null, unlike rows 1 to 9 below.
                indexViews[0].setText(houseValueStr);
                //房屋面积
                String value = houseInfo.getItemValueStr(1);
                // Rows 1 to 9 change only when the model has a value; a null keeps the text
                // already shown.
                if (value != null) {
                    indexViews[1].setText(value);
                }
                //家庭成员
                value = houseInfo.getItemValueStr(2);
                if (value != null) {
                    indexViews[2].setText(value);
                }
                //用户性格
                value = houseInfo.getItemValueStr(3);
                if (value != null) {
                    indexViews[3].setText(value);
                }
                //沙发材质
                value = houseInfo.getItemValueStr(4);
                if (value != null) {
                    indexViews[4].setText(value);
                }
                //宠物植物
                value = houseInfo.getPetPlant();
                if (value != null) {
                    indexViews[5].setText(value);
                }
                //贵重物品
                value = houseInfo.getValuablesDesc();
                if (value != null) {
                    indexViews[6].setText(value);
                }
                //卫生程度
                value = houseInfo.getItemValueStr(7);
                if (value != null) {
                    indexViews[7].setText(value);
                }
                //服务需求
                value = houseInfo.getItemValueStr(8);
                if (value != null) {
                    indexViews[8].setText(value);
                }
                //地板材质
                value = houseInfo.getItemValueStr(9);
                if (value != null) {
                    indexViews[9].setText(value);
                }
                //补充说明
                etRemark.setText(houseInfo.getConsumerDesc());
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showHouseResult(BaseResponse resp, String msg) {
        // On success RESULT_OK tells the caller the log was saved and the activity closes; any
        // failure only toasts.
        if (resp != null && !resp.isFailed()) {
            showToast(msg);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showToast(msg);
        }
    }

    /**
     * Lazily creates an empty HouseInfo so pickers can write to it with or without a successful
     * load; calls return the same instance until showHouseInfo replaces it.
     */
    public HouseInfo getHouseInfo() {
        if (houseInfo == null) {
            houseInfo = new HouseInfo();
        }
        return houseInfo;
    }

    /**
     * The selected state is encoded only as the white text colour. The confirm handler detects a
     * selection by comparing against this exact value, so both must change together.
     */
    private void highlightOption(int group, int index) {
        // Exactly one option in the group gets the theme background and every other one, including
        // a previous choice, is reset to grey; index must be a valid position in the group.
        for (int i = 0; i < groupViews[group].length; i++) {
            if (i == index) {
                groupViews[group][i].setTextColor(Color.WHITE);
                groupViews[group][i].setBackgroundResource(R.drawable.ripple_round_corner_theme_r4);
            } else {
                groupViews[group][i].setTextColor(Color.parseColor("#666666"));
                groupViews[group][i].setBackgroundResource(R.drawable.round_corner_gray_r2_shape);
            }
        }

    }

    @Override
    protected void initData() {
        serveNo = getIntent().getStringExtra("serveNo");
        presenter.loadHouse(serveNo);
    }

    @OnClick({R.id.layout_index1, R.id.layout_index2, R.id.layout_index3,
            R.id.layout_index4, R.id.layout_index5, R.id.layout_index6,
            R.id.layout_index7, R.id.layout_index8, R.id.layout_index9,
            R.id.layout_index10, R.id.btn_comfrin, R.id.btn_cancel,
            R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_index1:
                // Row 0 is edited through the drawer rather than a dialog.
                mDrawerLayout.openDrawer(contentLayout);
                break;
            case R.id.btn_cancel:
                // Cancel leaves row 0 as it was, but highlights and houseInfo values already
                // changed by taps stay changed.
                mDrawerLayout.closeDrawers();
                break;
            case R.id.btn_comfrin:
                // 确认选择
                StringBuilder sb = new StringBuilder();
                // First pass per group: if no option is white, the toast is shown and the method
                // returns with the drawer still open and row 0 unchanged.
                for (int i = 0; i < groupViews.length; i++) {
                    boolean existed = false;
                    for (int j = 0; j < groupViews[i].length; j++) {
                        if (groupViews[i][j].getCurrentTextColor() == Color.WHITE) {
                            existed = true;
                            break;
                        }
                    }
                    if (!existed) {
                        showToast("请选择完所有选项！");
                        return;
                    }
                    // Second pass appends the chosen text with commas between entries, skipping
                    // options labelled 无; choices A, 无 and B across three groups give "A,B", and
                    // all 无 gives an empty row.
                    for (int j = 0; j < groupViews[i].length; j++) {
                        if (groupViews[i][j].getCurrentTextColor() == Color.WHITE) {
                            String value = groupViews[i][j].getText().toString();
                            if(!"无".equals(value)){
                                if (sb.toString().isEmpty()) {
                                    sb.append(groupViews[i][j].getText().toString());
                                } else {
                                    sb.append(",");
                                    sb.append(groupViews[i][j].getText().toString());
                                }
                                break;
                            }
                        }
                    }
                }
                mDrawerLayout.closeDrawers();
                indexViews[0].setText(sb.toString());
                break;
            case R.id.btn_submit:
                // Blocks submission when nothing was loaded and no picker has created a model yet.
                if (houseInfo == null) {
                    showToast("请认真填写日志信息!");
                    return;
                }
                // A non-empty result is shown as-is and stops the submit; only an empty or null
                // result lets it continue.
                String s = houseInfo.isReasonable();
                if (!TextUtils.isEmpty(s)) {
                    showToast(s);
                    return;
                }
                // The remark reaches the model only here, at submit time, not while it is being
                // typed.
                getHouseInfo().setConsumerDesc(etRemark.getText().toString());
                presenter.saveHouse(serveNo, getHouseInfo());
                break;

            case R.id.layout_index2:
                // 房屋面积
                showAreaDialog("选择屋居面积", HouseInfo.ITEMS1, HouseInfo.ITEMS1_TYPE, indexViews[1]);
                break;
            case R.id.layout_index3:
                // 家庭成员
                showAreaDialog("家庭成员", HouseInfo.ITEMS2, HouseInfo.ITEMS2_TYPE, indexViews[2]);
                break;
            case R.id.layout_index4:
                // 用户性格
                showAreaDialog("用户性格", HouseInfo.ITEMS3, HouseInfo.ITEMS3_TYPE, indexViews[3]);
                break;
            case R.id.layout_index5:
                // 沙发材质
                showAreaDialog("沙发材质", HouseInfo.ITEMS4, HouseInfo.ITEMS4_TYPE, indexViews[4]);
                break;
            case R.id.layout_index6:
                // 宠物植物
                showCommentDialog(indexViews[5], 1);
                break;
            case R.id.layout_index7:
                // 贵重物品
                showCommentDialog(indexViews[6], 2);
                break;
            case R.id.layout_index8:
                // 卫生程度
                showAreaDialog("卫生程度", HouseInfo.ITEMS5, HouseInfo.ITEMS5_TYPE, indexViews[7]);
                break;
            case R.id.layout_index9:
                // 服务需求
                showAreaDialog("服务需求", HouseInfo.ITEMS6, HouseInfo.ITEMS6_TYPE, indexViews[8]);
                break;
            case R.id.layout_index10:
                // 地板材质
                showAreaDialog("地板材质", HouseInfo.ITEMS7, HouseInfo.ITEMS7_TYPE, indexViews[9]);
                break;
        }
    }

    /**
     * On a pick the row text becomes the label and setItemValue stores the type under the key
     * parsed from the row's tag, e.g. indexViews[7] has tag 7, so the sanitation choice is stored
     * under 7.
     */
    private void showAreaDialog(String title, String[] items, int[] types, final TextView textView) {
        final AreaFragment dialogFragment = AreaFragment.newFragment(title, items, types);
        dialogFragment.setOnAreaListener(new AreaFragment.OnAreaListener() {
            @Override
            public void onAreaChanged(String name, int type) {
                textView.setText(name);
                getHouseInfo().setItemValue(Integer.parseInt(textView.getTag().toString()), type);
            }
        });
        // One AreaFragment is kept under this tag; an existing one is removed before the new one
        // is added.
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = "AreaFragment";
        Fragment prev = fragmentManager.findFragmentByTag(tag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // This removal is committed separately, and the add below goes in a new transaction.
        if (prev != null) {
            fragmentTransaction.remove(prev);
            fragmentTransaction.commit();
            fragmentTransaction = fragmentManager.beginTransaction();
        }

        fragmentTransaction.add(dialogFragment, tag);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, so the dialog may be missing if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same pattern as showAreaDialog but for free text: type 1 writes petPlant, type 2 writes
     * valuablesDesc, any other value only updates the row text, and the listener's index argument
     * goes unused.
     */
    private void showCommentDialog(final TextView textView, final int type) {
        final CommentFragment dialogFragment = CommentFragment.newFragment();
        dialogFragment.setOnAreaListener(new AreaFragment.OnAreaListener() {
            @Override
            public void onAreaChanged(String name, int index) {
                textView.setText(name);
                if (type == 1) {
                    getHouseInfo().setPetPlant(name);
                } else if (type == 2) {
                    getHouseInfo().setValuablesDesc(name);
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        // onKeyboardHidden looks up this same tag.
        String tag = "CommentFragment";
        Fragment prev = fragmentManager.findFragmentByTag(tag);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (prev != null) {
            fragmentTransaction.remove(prev);
            fragmentTransaction.commit();
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        fragmentTransaction.add(dialogFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the watcher stops calling back into this
        // activity.
        keyboardHelper.unregister();
        super.onDestroy();
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        // The submit bar stays hidden while the keyboard is up and is restored in
        // onKeyboardHidden.
        submitLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        submitLayout.setVisibility(View.VISIBLE);
        // Hiding the keyboard also removes any open CommentFragment, so the free-text dialog
        // closes along with its keyboard.
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = "CommentFragment";
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev);
            fragmentTransaction.commit();
        }
    }
}
