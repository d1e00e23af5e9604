package com.ixvevio.imgselect;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int imgselect_bottom_bar_height = 2131099775;
        public static final int imgselect_tab_height = 2131099776;
        public static final int imgselect_text_body = 2131099777;
        public static final int imgselect_text_large = 2131099778;
        public static final int imgselect_text_small = 2131099779;
        public static final int imgselect_text_title = 2131099780;
        public static final int imgselect_toolbar_height = 2131099781;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_back_imgselector = 2131165321;
        public static final int btn_foreground_selector = 2131165328;
        public static final int btn_green_shape = 2131165329;
        public static final int folder_bg = 2131165422;
        public static final int ic_gif = 2131165452;
        public static final int ic_photo_camera = 2131165457;
        public static final int ic_video = 2131165462;
        public static final int icon_back = 2131165497;
        public static final int icon_image_select = 2131165505;
        public static final int icon_image_un_select = 2131165506;
        public static final int switch_line = 2131165771;
        public static final int switch_line_effect = 2131165772;
        public static final int text_indicator = 2131165783;
    }

    public static final class id {
        private id() {
        }
        public static final int btn_back = 2131230853;
        public static final int btn_confirm = 2131230871;
        public static final int btn_folder = 2131230880;
        public static final int btn_imageselect_all = 2131230977;
        public static final int btn_imageselect_sp = 2131230978;
        public static final int btn_imageselect_tp = 2131230979;
        public static final int btn_preview = 2131231117;
        public static final int fl_folder = 2131231486;
        public static final int iv_camera = 2131232106;
        public static final int iv_gif = 2131232107;
        public static final int iv_image = 2131232108;
        public static final int iv_masking = 2131232109;
        public static final int iv_select = 2131232111;
        public static final int iv_video = 2131232112;
        // 切换按钮
        public static final int lay_imageselect_qh = 2131232226;
        public static final int masking = 2131232600;
        public static final int process_img = 2131232644;
        public static final int qxsqhow_select = 2131232676;
        public static final int rl_bottom_bar = 2131232902;
        public static final int rl_top_bar = 2131232903;
        public static final int rv_folder = 2131232972;
        public static final int rv_image = 2131232973;
        public static final int tv_confirm = 2131233121;
        public static final int tv_folder_name = 2131233122;
        public static final int tv_folder_size = 2131233123;
        public static final int tv_indicator = 2131233124;
        public static final int tv_preview = 2131233125;
        public static final int tv_select = 2131233127;
        public static final int tv_time = 2131233128;
        public static final int txt_imageselect_hint = 2131233384;
        public static final int txt_selectqxsqhow_text = 2131233689;
        public static final int txt_selectqxsqhow_title = 2131233690;
        public static final int vp_image = 2131233964;
        public static final int activity_image_select_RLayout = 2131230803;
        public static final int act_loadshow_frameLay = 2131230782;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_clip_image = 2131427356;
        public static final int activity_image_select = 2131427358;
        public static final int activity_preview = 2131427360;
        public static final int adapter_camera = 2131427361;
        public static final int adapter_folder = 2131427362;
        public static final int adapter_images_item = 2131427363;
        public static final int activity_loadshow = 2131427359;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131558515;
        public static final int close_btn = 2131558525;
        // 确定
        public static final int qx_btn_queren = 2131558981;
        // 取消
        public static final int qx_btn_quxiao = 2131558982;
        public static final int qx_camera_message = 2131558983;
        public static final int qx_camera_title = 2131558984;
        // 需要跳转到应用设置提示
        public static final int qx_jumpsys_hint = 2131558985;

        public static final int qx_refusecc_hint = 2131558996;
        public static final int qx_refusepz_hint = 2131558997;
        // 请求需要SD卡权限信息说明
        public static final int qx_write_message = 2131558998;
        // 请求需要SD卡权限信息提示
        public static final int qx_write_title = 2131558999;
		
		public static final int selector_all_image = 2131559025;
		public static final int selector_all_photo = 2131559026;
		public static final int selector_camera_unavailable = 2131559027;
		public static final int selector_cancel = 2131559028;
		public static final int selector_confirm = 2131559029;
		public static final int selector_hfsq = 2131559030;
		public static final int selector_hint = 2131559031;
		public static final int selector_image = 2131559032;
		public static final int selector_image_num = 2131559033;
		public static final int selector_no_media = 2131559034;
		public static final int selector_operation_failed = 2131559035;
		public static final int selector_permcamera_hint = 2131559036;
		public static final int selector_permwrite_hint = 2131559037;
		public static final int selector_photo = 2131559038;
		public static final int selector_preview = 2131559039;
		public static final int selector_select = 2131559040;
		public static final int selector_send = 2131559041;
		public static final int selector_set = 2131559042;
		public static final int selector_this_month = 2131559043;
		public static final int selector_this_today = 2131559044;
		public static final int selector_this_week = 2131559045;
		public static final int selector_video = 2131559046;

    }

    public static final class xml {
        private xml() {
        }

        public static final int image_selector_file_paths = 2131755011;
    }
}
