/*
 * Lets the user pick tags from three groups (jr, hy, fg) or type a search keyword, and passes the
 * choice back to the caller through the "SelectTagText" shared preferences and a result code.
 * onCreate reads the group filter, the allowed count and the earlier text from the intent extras
 * before onInit builds the screen, because setUpData uses the count and the text to pre-check
 * tags. Each group's titles come from a comma list, which the application's c_cur_cj_taglist
 * replaces when it holds a | separator. With a count of 1 a single tap saves that tag and closes
 * the screen; with a larger count taps toggle tags and the save area writes every checked title.
 * tag_type is "2" for tag choices and "1" for a typed keyword.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tagview.Tag;
import com.ixvevio.zppt.tagview.TagListView;
import com.ixvevio.zppt.tagview.TagView;
import com.ixvevio.zppt.tools.LanBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectHLTag extends LanBaseActivity {
    private EditText edt_selecthltag_key;
    private TextView txt_selecthltag_title;
    private TagListView mTagListView_hy, mTagListView_fg, mTagListView_jr;
    /**
     * Group filter from the intent: "0" shows every group; otherwise the characters "3", "1" and
     * "2" it contains show jr, hy and fg.
     */
    private String c_cur_tag_lb = "";
    /**
     * Most tags that may be saved; 1 switches to single-tap mode, and only values above 1 let
     * setUpData pre-check tags from c_cur_tag_text.
     */
    private int c_cur_tag_num = 1;
    /**
     * Earlier chosen text; any title found inside it starts checked when more than one tag is
     * allowed.
     */
    private String c_cur_tag_text = "";
    /**
     * Last tag picked in single-tap mode, shared by all three lists, so a tap in one group unmarks
     * the earlier pick made in another group.
     */
    Tag c_cur_old_tag = null;
    private final List<Tag> mTags_hy = new ArrayList<Tag>();
    private final List<Tag> mTags_fg = new ArrayList<Tag>();
    private final List<Tag> mTags_jr = new ArrayList<Tag>();

    /**
     * Default comma-separated titles, used only when the application's list has no | separator.
     */
    private String lb_jr_titles = "同学会,七夕,母亲,父亲,教师,中秋,国庆,春节";
    private String lb_hy_titles = "时尚,旅游,创意,贺卡,满月,百日,周岁";
    private String lb_fg_titles = "大气,手绘,复古,清新,文艺,唯美,浪漫,卡通";
    InputMethodManager tmp_cur_imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, so this call comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.selecthltag);
        // These extras must be read before onInit, because setUpData inside it depends on the
        // count and the earlier text.
        Bundle bundle = this.getIntent().getExtras();
        c_cur_tag_lb = bundle.getString("c_go_lb");
        c_cur_tag_num = bundle.getInt("c_go_num");
        c_cur_tag_text = bundle.getString("c_go_value");
        onInit();
    }

    private void onInit() {
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        txt_selecthltag_title = (TextView) this.findViewById(R.id.txt_selecthltag_title);
        edt_selecthltag_key = (EditText) this.findViewById(R.id.edt_selecthltag_key);
        LinearLayout lay_selecthltag_top = (LinearLayout) this.findViewById(R.id.lay_selecthltag_top);
        LinearLayout lay_selecthltag_hy = (LinearLayout) this.findViewById(R.id.lay_selecthltag_hy);
        LinearLayout lay_selecthltag_fg = (LinearLayout) this.findViewById(R.id.lay_selecthltag_fg);
        LinearLayout lay_selecthltag_jr = (LinearLayout) this.findViewById(R.id.lay_selecthltag_jr);
        // With a count of 0 or 1 the top layout is hidden, since a tap then saves directly.
        if (this.c_cur_tag_num <= 1)
            lay_selecthltag_top.setVisibility(View.GONE);

        // A shared list shaped like "a,b|c,d|e,f" overrides the defaults: part 0 feeds jr, part 1
        // hy and part 2 fg, so three parts are expected. The test is > 0, so a | only at position
        // 0 does not count.
        if (((pubapplication) this.getApplication()).c_cur_cj_taglist.indexOf("|") > 0) {
            //节日|行业|风格
            String[] arr = ((pubapplication) this.getApplication()).c_cur_cj_taglist.split("\\|");
            lb_jr_titles = arr[0];
            lb_hy_titles = arr[1];
            lb_fg_titles = arr[2];
        }
        // Return and close behave the same: the screen finishes with the zoom animation and no
        // result is set.
        ImageView btn_selecthltag_return = (ImageView) findViewById(R.id.btn_selecthltag_return);
        btn_selecthltag_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectHLTag.this.finish();
                SelectHLTag.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
            }
        });
        ImageView img_selecthltag_close = (ImageView) this.findViewById(R.id.img_selecthltag_close);
        img_selecthltag_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectHLTag.this.finish();
                SelectHLTag.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
            }
        });

        RelativeLayout ray_selecthltag_save = (RelativeLayout) this.findViewById(R.id.ray_selecthltag_save);
        ray_selecthltag_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked tags in all three groups (jr, hy, fg) are counted here.
                int selnum = 0;
                // Titles are joined in jr, hy, fg order, each with a leading space, so checking A
                // in jr and B in fg gives " A B".
                String c_temp_tag_text = "";
                List<Tag> c_all_tags = new ArrayList<Tag>();
                c_all_tags.addAll(SelectHLTag.this.mTags_jr);
                c_all_tags.addAll(SelectHLTag.this.mTags_hy);
                c_all_tags.addAll(SelectHLTag.this.mTags_fg);
                if (c_all_tags.size() > 0) {
                    for (int i = 0; i < c_all_tags.size(); i++) {
                        if ((c_all_tags.get(i)).isChecked()) {
                            c_temp_tag_text += " " + (c_all_tags.get(i)).getTitle();
                            selnum++;
                        }
                    }
                }
                // Rejects an empty pick or too many: with a count of 3, four checked tags show the
                // toast and nothing is saved.
                if (selnum == 0 || selnum > SelectHLTag.this.c_cur_tag_num) {
                    ((pubapplication) SelectHLTag.this.getApplication()).showpubToast("请先选择标签(最多" + SelectHLTag.this.c_cur_tag_num + "项)");
                    return;
                }
                SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("tag_type", "2");
                editor.putString("tag_text", c_temp_tag_text);
                // -1 is RESULT_OK; it is set only when commit reports success, and the screen
                // closes either way.
                if (editor.commit()) {
                    SelectHLTag.this.setResult(-1);
                }
                SelectHLTag.this.finish();
            }
        });
        Button btn_selecthltag_search = (Button) this.findViewById(R.id.btn_selecthltag_search);
        btn_selecthltag_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and keeps the screen open.
                if (SelectHLTag.this.edt_selecthltag_key.getText().toString().length() > 0) {
                    //隐藏键盘
                    if (SelectHLTag.this.tmp_cur_imm.isActive()) {
                        //如果开启
                        SelectHLTag.this.tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    String c_keyword = SelectHLTag.this.edt_selecthltag_key.getText().toString();
                    // Newlines are removed after the length check; the keyword is saved under
                    // tag_type "1" so the caller can tell it from a tag pick.
                    c_keyword = c_keyword.replace("\n", "");
                    SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tag_type", "1");
                    editor.putString("tag_text", c_keyword);
                    if (editor.commit()) {
                        SelectHLTag.this.setResult(-1);
                    }
                    SelectHLTag.this.finish();
                    SelectHLTag.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                } else {
                    ((pubapplication) SelectHLTag.this.getApplication()).showpubToast("对不起，请先输入要检索的关健词！");
                }
            }
        });
        // Each group is filled by setUpData before its view gets the list, and these same list
        // objects are later scanned by the save handler.
        mTagListView_jr = (TagListView) this.findViewById(R.id.tagview_selecthltag_jr);
        setUpData(lb_jr_titles, mTags_jr);
        mTagListView_jr.setTags(mTags_jr);
        mTagListView_jr.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag_old) {
                // Single-tap mode: the previous pick is unmarked, this tag becomes the pick, and
                // its title alone is saved before the screen closes.
                if (SelectHLTag.this.c_cur_tag_num == 1) {
                    if (SelectHLTag.this.c_cur_old_tag != null) {
                        SelectHLTag.this.c_cur_old_tag.setRightDrawableResId(0);
                        SelectHLTag.this.c_cur_old_tag.setChecked(false);
                    }
                    SelectHLTag.this.c_cur_old_tag = tag_old;
                    tag_old.setRightDrawableResId(R.drawable.yz_ok);
                    tag_old.setChecked(true);
                    SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tag_type", "2");
                    editor.putString("tag_text", tag_old.getTitle());
                    if (editor.commit()) {
                        SelectHLTag.this.setResult(-1);
                    }
                    SelectHLTag.this.finish();
                    SelectHLTag.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                } else {
                    // Multi mode only toggles the tag; the limit on how many are checked is
                    // enforced at save time, not here.
                    if (tag_old.isChecked()) {
                        tag_old.setRightDrawableResId(0);
                        tag_old.setChecked(false);
                    } else {
                        tag_old.setRightDrawableResId(R.drawable.yz_ok);
                        tag_old.setChecked(true);
                    }
                }
                // The same list is handed back to the view after its flags change, so the check
                // marks follow the new state.
                mTagListView_jr.setTags(SelectHLTag.this.mTags_jr);
            }
        });
        // Same flow as the jr group, on mTags_hy and its own view.
        mTagListView_hy = (TagListView) this.findViewById(R.id.tagview_selecthltag_hy);
        setUpData(lb_hy_titles, mTags_hy);
        mTagListView_hy.setTags(mTags_hy);
        mTagListView_hy.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag_old) {
                if (SelectHLTag.this.c_cur_tag_num == 1) {
                    if (SelectHLTag.this.c_cur_old_tag != null) {
                        SelectHLTag.this.c_cur_old_tag.setRightDrawableResId(0);
                        SelectHLTag.this.c_cur_old_tag.setChecked(false);
                    }
                    SelectHLTag.this.c_cur_old_tag = tag_old;
                    tag_old.setRightDrawableResId(R.drawable.yz_ok);
                    tag_old.setChecked(true);
                    SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tag_type", "2");
                    editor.putString("tag_text", tag_old.getTitle());
                    if (editor.commit()) {
                        SelectHLTag.this.setResult(-1);
                    }
                    SelectHLTag.this.finish();
                    SelectHLTag.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                } else {
                    if (tag_old.isChecked()) {
                        tag_old.setRightDrawableResId(0);
                        tag_old.setChecked(false);
                    } else {
                        tag_old.setRightDrawableResId(R.drawable.yz_ok);
                        tag_old.setChecked(true);
                    }
                }
                mTagListView_hy.setTags(SelectHLTag.this.mTags_hy);
            }
        });
        // Same flow as the jr group, on mTags_fg and its own view.
        mTagListView_fg = (TagListView) this.findViewById(R.id.tagview_selecthltag_fg);
        setUpData(lb_fg_titles, mTags_fg);
        mTagListView_fg.setTags(mTags_fg);
        mTagListView_fg.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag_old) {
                if (SelectHLTag.this.c_cur_tag_num == 1) {
                    if (SelectHLTag.this.c_cur_old_tag != null) {
                        SelectHLTag.this.c_cur_old_tag.setRightDrawableResId(0);
                        SelectHLTag.this.c_cur_old_tag.setChecked(false);
                    }
                    SelectHLTag.this.c_cur_old_tag = tag_old;
                    tag_old.setRightDrawableResId(R.drawable.yz_ok);
                    tag_old.setChecked(true);
                    SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tag_type", "2");
                    editor.putString("tag_text", tag_old.getTitle());
                    if (editor.commit()) {
                        SelectHLTag.this.setResult(-1);
                    }
                    SelectHLTag.this.finish();
                    SelectHLTag.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                } else {
                    if (tag_old.isChecked()) {
                        tag_old.setRightDrawableResId(0);
                        tag_old.setChecked(false);
                    } else {
                        tag_old.setRightDrawableResId(R.drawable.yz_ok);
                        tag_old.setChecked(true);
                    }
                }
                mTagListView_fg.setTags(SelectHLTag.this.mTags_fg);
            }
        });
        // Each group's layout is shown by its digit in the filter; for "13", jr and hy are shown
        // and fg is hidden.
        if (this.c_cur_tag_lb.equalsIgnoreCase("0") || this.c_cur_tag_lb.indexOf("3") >= 0) {
            lay_selecthltag_jr.setVisibility(View.VISIBLE);
        }
        if (this.c_cur_tag_lb.equalsIgnoreCase("0") || this.c_cur_tag_lb.indexOf("1") >= 0) {
            lay_selecthltag_hy.setVisibility(View.VISIBLE);
        } else {
            lay_selecthltag_hy.setVisibility(View.GONE);
        }
        if (this.c_cur_tag_lb.equalsIgnoreCase("0") || this.c_cur_tag_lb.indexOf("2") >= 0) {
            lay_selecthltag_fg.setVisibility(View.VISIBLE);
        } else {
            lay_selecthltag_fg.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the comma list and appends one Tag per title, with ids 0, 1, 2… restarting in each
     * group. Pre-checking is a substring search, so a title that appears anywhere in
     * c_cur_tag_text, even inside a longer word, starts checked.
     */
    private void setUpData(String temp_titles, List<Tag> allTags) {
        String[] titles = temp_titles.split(",");
        Tag tag;
        for (int i = 0; i < titles.length; i++) {
            tag = new Tag();
            tag.setId(i);
            if (this.c_cur_tag_num > 1 && this.c_cur_tag_text.length() > 0 && this.c_cur_tag_text.indexOf(titles[i]) >= 0) {
                tag.setChecked(true);
                tag.setRightDrawableResId(R.drawable.yz_ok);
            } else {
                tag.setChecked(false);
            }
            tag.setTitle(titles[i]);
            allTags.add(tag);
        }
    }
}
