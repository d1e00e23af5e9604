/*
 * Single-group tag picker: the intent's group number selects one of two fixed title arrays, taps
 * check or toggle tags, and the save area writes the checked titles to the "SelectTagText"
 * preferences before closing. onCreate reads the extras before onInit, because setUpData uses the
 * count and earlier text to pre-check tags. It writes no tag_type, and a count of 1 only moves the
 * single check mark; nothing is saved until the save area is tapped.
 */
package com.ixvevio.zppt;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tagview.Tag;
import com.ixvevio.zppt.tagview.TagListView;
import com.ixvevio.zppt.tagview.TagView;
import com.ixvevio.zppt.tools.LanBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectTag extends LanBaseActivity {

    private TextView txt_selecttag_title, txt_selecttag_hint;
    private TagListView mTagListView;
    /**
     * 1 selects lb_a_titles; 2 selects lb_b_titles and also changes the title and hint text.
     */
    private int c_cur_tag_lb = 1;
    private int c_cur_tag_num = 6;
    private String c_cur_tag_text = "";
    /**
     * Tag picked last in single mode; starts null, since nothing is pre-checked when the count is
     * 1.
     */
    Tag c_cur_old_tag = null;

    private final List<Tag> mTags = new ArrayList<Tag>();
    private final String[] lb_a_titles = new String[]{"旅游", "音乐", "读书", "运动", "旅行家", "会砍价", "真汉子", "埋单侠", "有车", "吃货", "导游证", "萌妹子", "会摄影", "百事通", "爱宠物", "浪漫"};
    private final String[] lb_b_titles = new String[]{"美妆", "食品", "母婴", "饰品", "生活", "服装", "鞋子", "箱包", "数码"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.selecttag);
        Bundle bundle = this.getIntent().getExtras();
        this.c_cur_tag_lb = bundle.getInt("c_go_lb");
        this.c_cur_tag_num = bundle.getInt("c_go_num");
        this.c_cur_tag_text = bundle.getString("c_go_value");
        onInit();
    }

    private void onInit() {
        txt_selecttag_title = (TextView) this.findViewById(R.id.txt_selecttag_title);
        txt_selecttag_hint = (TextView) findViewById(R.id.txt_selecttag_hint);
        // Group 2 asks for exactly c_cur_tag_num choices in its hint, while other groups show it
        // as a maximum.
        if (c_cur_tag_lb == 2) {
            txt_selecttag_title.setText("从事行业");
            txt_selecttag_hint.setText("请在下面的行业中选择" + c_cur_tag_num + "个：");
        } else {
            txt_selecttag_hint.setText("请在下面的标签中选择几个(最多" + c_cur_tag_num + "项)：");
        }
        ImageView btn_selecttag_return = (ImageView) findViewById(R.id.btn_selecttag_return);
        btn_selecttag_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectTag.this.finish();
            }
        });
        RelativeLayout ray_selecttag_save = (RelativeLayout) this.findViewById(R.id.ray_selecttag_save);
        ray_selecttag_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles join with a leading space each, e.g. " A B"; the count is compared with
                // c_cur_tag_num below.
                int selnum = 0;
                String c_temp_tag_text = "";
                if (SelectTag.this.mTags.size() > 0) {
                    for (int i = 0; i < SelectTag.this.mTags.size(); i++) {
                        if ((SelectTag.this.mTags.get(i)).isChecked()) {
                            c_temp_tag_text += " " + (SelectTag.this.mTags.get(i)).getTitle();
                            selnum++;
                        }
                    }
                }
                // No pick, or more than c_cur_tag_num (four with a limit of 3), shows the toast
                // and keeps the screen open.
                if (selnum == 0 || selnum > SelectTag.this.c_cur_tag_num) {
                    ((pubapplication) SelectTag.this.getApplication()).showpubToast("请先选择标签(最多" + SelectTag.this.c_cur_tag_num + "项)");
                    return;
                }
                SharedPreferences sp = SelectTag.this.getSharedPreferences("SelectTagText", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("tag_text", c_temp_tag_text);
                // -1 is RESULT_OK, set only when commit succeeds; the screen closes either way.
                if (editor.commit()) {
                    SelectTag.this.setResult(-1);
                }
                SelectTag.this.finish();
            }
        });
        mTagListView = (TagListView) this.findViewById(R.id.tagview_selecttag);
        setUpData();
        mTagListView.setTags(mTags);
        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag_old) {
                // Single mode moves the one check mark from the previous tag to this one; the pick
                // is saved only through the save area.
                if (SelectTag.this.c_cur_tag_num == 1) {
                    if (SelectTag.this.c_cur_old_tag != null) {
                        SelectTag.this.c_cur_old_tag.setRightDrawableResId(0);
                        SelectTag.this.c_cur_old_tag.setChecked(false);
                    }
                    SelectTag.this.c_cur_old_tag = tag_old;
                    tag_old.setRightDrawableResId(R.drawable.yz_ok);
                    tag_old.setChecked(true);
                } else {
                    if (tag_old.isChecked()) {
                        tag_old.setRightDrawableResId(0);
                        tag_old.setChecked(false);
                    } else {
                        tag_old.setRightDrawableResId(R.drawable.yz_ok);
                        tag_old.setChecked(true);
                    }
                }
                // The list is handed back to the view after its flags change, so the marks follow
                // the new state.
                mTagListView.setTags(SelectTag.this.mTags);
            }
        });
    }

    /**
     * Ids are positions in the chosen array; a tag starts checked only when the count is above 1
     * and its title is found inside c_cur_tag_text.
     */
    private void setUpData() {
        String[] titles = null;
        if (this.c_cur_tag_lb == 1) {
            titles = lb_a_titles;
        } else if (this.c_cur_tag_lb == 2) {
            titles = lb_b_titles;
        }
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
            mTags.add(tag);
        }
    }
}
