package com.calvilin.consumer;

/**
 * Each field is the integer ID of one drawable resource. It must match the resource table packaged
 * in the same build: an ID with no entry there makes a lookup throw Resources.NotFoundException.
 * The fields are static final ints with constant initializers, so javac copies each value into
 * every class that reads it. Changing a value here does nothing for callers already compiled, and
 * this file and the resource table have to be rebuilt together. The 611 fields use every value
 * from 2130837504 to 2130838114 exactly once, so no two names share an ID.
 */
public final class R$drawable {
    /**
     * The lowest ID is 2130837504 = 0x7F020000. Under the platform's ID layout, the top byte 0x7F
     * is the application's own package. The next byte, 0x02, is the type index that this table
     * gives to drawables. The low 16 bits, 0x0000, are the entry index. Every ID below shares the
     * 0x7F02 prefix and differs only in the entry index.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__ic_ab_back_holo_dark = 2130837534;
    public static final int abs__ic_ab_back_holo_light = 2130837535;
    public static final int abs__ic_cab_done_holo_dark = 2130837536;
    public static final int abs__ic_cab_done_holo_light = 2130837537;
    /**
     * abs__ic_clear, abs__ic_clear_disabled, abs__ic_clear_holo_light and abs__ic_clear_normal are
     * four distinct entries, 2130837538 to 2130837541. Each variant has to be referenced by its
     * own name.
     */
    public static final int abs__ic_clear = 2130837538;
    public static final int abs__ic_clear_disabled = 2130837539;
    public static final int abs__ic_clear_holo_light = 2130837540;
    public static final int abs__ic_clear_normal = 2130837541;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
    public static final int abs__ic_clear_search_api_holo_light = 2130837543;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
    public static final int abs__ic_commit_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int abs__item_background_holo_light = 2130837559;
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    /**
     * The _dark and _light members of each pair get adjacent IDs only because their names sort
     * next to each other. Code must not derive one from the other by adding or subtracting 1,
     * since a name inserted between them would break that.
     */
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    public static final int abs__toast_frame = 2130837615;
    /**
     * The abs__ block ends at 2130837615 (entry 111) and this group starts at entry 112. Because
     * entries are numbered in name order, adding or removing a drawable whose name sorts earlier
     * moves every later ID by one. An ID written to preferences, saved state or a server is
     * therefore only valid for the build that produced it. Store the resource name instead and
     * resolve it at run time.
     */
    public static final int arrow_d_g = 2130837616;
    /**
     * The IDs from here to welcome and zd_cardinfo belong to the app's own images, not the abs__
     * set. They still share the 0x7F02 prefix, so that prefix does not tell which block an ID came
     * from. Only the entry index does: 112 and above for this group.
     */
    public static final int banner = 2130837617;
    public static final int btn_color = 2130837618;
    public static final int card_bg = 2130837619;
    public static final int card_chuzhi_icon = 2130837620;
    public static final int card_chuzhi_tag = 2130837621;
    /**
     * Several card_ names repeat a stem with different suffixes, for example card_chuzhi_icon,
     * card_chuzhi_tag and card_chuzhi_txt. Each is its own entry, 2130837620 to 2130837622. No
     * shared or computed ID stands behind the group.
     */
    public static final int card_chuzhi_txt = 2130837622;
    public static final int card_consume_item_chuzhi_date = 2130837623;
    public static final int card_consume_item_chuzhi_icon = 2130837624;
    public static final int card_consume_item_chuzhi_point = 2130837625;
    public static final int card_consume_item_chuzhi_tag = 2130837626;
    public static final int card_consume_item_chuzhi_xiangmu = 2130837627;
    public static final int card_consume_item_chuzhi_xiangmu_chongzhi = 2130837628;
    public static final int card_consume_item_dazhe_date = 2130837629;
    public static final int card_consume_item_dazhe_icon = 2130837630;
    public static final int card_consume_item_dazhe_point = 2130837631;
    public static final int card_consume_item_dazhe_tag = 2130837632;
    /**
     * The name card_consume_item_dazhe_xaingmu differs from the _xiangmu spelling used by the
     * neighbouring groups. It is matched to the resource by exact name, so it has to be written
     * this way wherever it is referenced.
     */
    public static final int card_consume_item_dazhe_xaingmu = 2130837633;
    public static final int card_consume_item_jici_date = 2130837634;
    public static final int card_consume_item_jici_icon = 2130837635;
    public static final int card_consume_item_jici_point = 2130837636;
    public static final int card_consume_item_jici_tag = 2130837637;
    public static final int card_consume_item_jici_xiangmu = 2130837638;
    public static final int card_consume_item_jici_xiangmu_chongzhi = 2130837639;
    public static final int card_consume_item_liaocheng_date = 2130837640;
    public static final int card_consume_item_liaocheng_icon = 2130837641;
    public static final int card_consume_item_liaocheng_point = 2130837642;
    public static final int card_consume_item_liaocheng_tag = 2130837643;
    public static final int card_consume_item_liaocheng_xiangmu = 2130837644;
    public static final int card_consume_item_liaocheng_xiangmu_chongzhi = 2130837645;
    public static final int card_consume_item_line = 2130837646;
    public static final int card_consume_item_xiangmu_empty = 2130837647;
    public static final int card_consumehistory_item_dazhe_date = 2130837648;
    public static final int card_consumehistory_item_dazhe_down = 2130837649;
    public static final int card_consumehistory_item_dazhe_money = 2130837650;
    public static final int card_consumehistory_item_dazhe_point = 2130837651;
    public static final int card_consumehistory_item_dazhe_up = 2130837652;
    public static final int card_consumehistory_item_xiangmu = 2130837653;
    public static final int card_consumehistory_item_xiangmu_down = 2130837654;
    public static final int card_consumehistory_item_xiangmu_up = 2130837655;
    public static final int card_dazhe_icon = 2130837656;
    public static final int card_dazhe_tag = 2130837657;
    public static final int card_dazhe_txt = 2130837658;
    public static final int card_info_page2_date_bg = 2130837659;
    public static final int card_item_chuzhi_icon = 2130837660;
    public static final int card_item_dazhe_icon = 2130837661;
    public static final int card_item_empty = 2130837662;
    public static final int card_item_jici_icon = 2130837663;
    public static final int card_item_liaocheng_icon = 2130837664;
    public static final int card_jici_icon = 2130837665;
    public static final int card_jici_tag = 2130837666;
    public static final int card_jici_txt = 2130837667;
    public static final int card_liaocheng_icon = 2130837668;
    public static final int card_liaocheng_tag = 2130837669;
    public static final int card_liaocheng_txt = 2130837670;
    public static final int card_sendcode_gray_text = 2130837671;
    public static final int card_sendcode_green_text = 2130837672;
    public static final int card_shop_num = 2130837673;
    public static final int card_shop_num_bg = 2130837674;
    public static final int card_youhui = 2130837675;
    /**
     * The chat_ group's base, _click and _no variants, such as chat_camera, chat_camera_click and
     * chat_camera_no at 2130837676 to 2130837678, are independent entries. Renaming one variant
     * moves its ID, and possibly the IDs of its neighbours.
     */
    public static final int chat_camera = 2130837676;
    public static final int chat_camera_click = 2130837677;
    public static final int chat_camera_no = 2130837678;
    public static final int chat_face = 2130837679;
    public static final int chat_face_click = 2130837680;
    public static final int chat_face_no = 2130837681;
    public static final int chat_left_img = 2130837682;
    public static final int chat_message_noread = 2130837683;
    public static final int chat_more = 2130837684;
    public static final int chat_more_click = 2130837685;
    public static final int chat_more_no = 2130837686;
    public static final int chat_photo = 2130837687;
    public static final int chat_photo_click = 2130837688;
    public static final int chat_photo_no = 2130837689;
    public static final int chat_right_img = 2130837690;
    public static final int chat_send = 2130837691;
    public static final int chat_send_click = 2130837692;
    public static final int chat_send_no = 2130837693;
    public static final int chat_text = 2130837694;
    public static final int chat_text_click = 2130837695;
    public static final int chat_text_et = 2130837696;
    public static final int chat_text_no = 2130837697;
    public static final int chat_voice = 2130837698;
    public static final int chat_voice_bt = 2130837699;
    public static final int chat_voice_bt_click = 2130837700;
    public static final int chat_voice_bt_no = 2130837701;
    public static final int chat_voice_click = 2130837702;
    public static final int chat_voice_end = 2130837703;
    public static final int chat_voice_no = 2130837704;
    public static final int chat_voice_start = 2130837705;
    public static final int chat_voice_start_send = 2130837706;
    public static final int chatfrom_bg_voice_downloading_back = 2130837707;
    public static final int chatfrom_bg_voice_normal = 2130837708;
    public static final int chatto_bg_normal = 2130837709;
    public static final int chatto_bg_sendding_back = 2130837710;
    public static final int common_dot_small = 2130837711;
    public static final int common_right_jiantou = 2130837712;
    public static final int common_top_back_icon = 2130837713;
    public static final int common_top_bg = 2130837714;
    public static final int dan_line = 2130837715;
    public static final int default_bg = 2130837716;
    public static final int default_head = 2130837717;
    public static final int default_head_fxs_man = 2130837718;
    public static final int default_head_fxs_w = 2130837719;
    public static final int default_head_guke_man = 2130837720;
    public static final int default_head_guke_w = 2130837721;
    public static final int default_head_shop = 2130837722;
    public static final int default_ptr_flip = 2130837723;
    public static final int default_ptr_rotate = 2130837724;
    public static final int default_shop = 2130837725;
    public static final int dot_selector = 2130837726;
    public static final int driver_b = 2130837727;
    public static final int driver_b_ranking = 2130837728;
    public static final int driver_w = 2130837729;
    public static final int duihao_32 = 2130837730;
    public static final int dynamic_item_title_bg = 2130837731;
    public static final int dynamic_menu_click = 2130837732;
    public static final int dynamic_menu_noclick = 2130837733;
    public static final int edit_bg = 2130837734;
    /**
     * The emoji_ entries run without gaps from 2130837735 to 2130837834, 100 IDs in all. Their
     * order follows the names compared as text, so emoji_2600 comes after emoji_1f64f. Code that
     * builds a lookup from these fields should key on the field, not on position within the run.
     */
    public static final int emoji_1f31c = 2130837735;
    public static final int emoji_1f31d = 2130837736;
    public static final int emoji_1f31e = 2130837737;
    public static final int emoji_1f31f = 2130837738;
    public static final int emoji_1f338 = 2130837739;
    public static final int emoji_1f340 = 2130837740;
    public static final int emoji_1f349 = 2130837741;
    public static final int emoji_1f34c = 2130837742;
    public static final int emoji_1f357 = 2130837743;
    public static final int emoji_1f35c = 2130837744;
    public static final int emoji_1f35f = 2130837745;
    public static final int emoji_1f37b = 2130837746;
    public static final int emoji_1f380 = 2130837747;
    public static final int emoji_1f381 = 2130837748;
    public static final int emoji_1f382 = 2130837749;
    public static final int emoji_1f385 = 2130837750;
    public static final int emoji_1f389 = 2130837751;
    public static final int emoji_1f38a = 2130837752;
    public static final int emoji_1f436 = 2130837753;
    public static final int emoji_1f437 = 2130837754;
    public static final int emoji_1f440 = 2130837755;
    public static final int emoji_1f44a = 2130837756;
    public static final int emoji_1f44c = 2130837757;
    public static final int emoji_1f44d = 2130837758;
    public static final int emoji_1f44e = 2130837759;
    public static final int emoji_1f44f = 2130837760;
    public static final int emoji_1f451 = 2130837761;
    public static final int emoji_1f453 = 2130837762;
    public static final int emoji_1f459 = 2130837763;
    public static final int emoji_1f466 = 2130837764;
    public static final int emoji_1f467 = 2130837765;
    public static final int emoji_1f47b = 2130837766;
    public static final int emoji_1f47f = 2130837767;
    public static final int emoji_1f484 = 2130837768;
    public static final int emoji_1f485 = 2130837769;
    public static final int emoji_1f486 = 2130837770;
    public static final int emoji_1f487 = 2130837771;
    public static final int emoji_1f488 = 2130837772;
    public static final int emoji_1f48b = 2130837773;
    public static final int emoji_1f48f = 2130837774;
    public static final int emoji_1f494 = 2130837775;
    public static final int emoji_1f496 = 2130837776;
    public static final int emoji_1f498 = 2130837777;
    public static final int emoji_1f49d = 2130837778;
    public static final int emoji_1f49e = 2130837779;
    public static final int emoji_1f4a2 = 2130837780;
    public static final int emoji_1f4a3 = 2130837781;
    public static final int emoji_1f4a4 = 2130837782;
    public static final int emoji_1f4a6 = 2130837783;
    public static final int emoji_1f4a7 = 2130837784;
    public static final int emoji_1f4a8 = 2130837785;
    public static final int emoji_1f4a9 = 2130837786;
    public static final int emoji_1f4aa = 2130837787;
    public static final int emoji_1f601 = 2130837788;
    public static final int emoji_1f602 = 2130837789;
    public static final int emoji_1f603 = 2130837790;
    public static final int emoji_1f606 = 2130837791;
    public static final int emoji_1f607 = 2130837792;
    public static final int emoji_1f608 = 2130837793;
    public static final int emoji_1f609 = 2130837794;
    public static final int emoji_1f60a = 2130837795;
    public static final int emoji_1f60b = 2130837796;
    public static final int emoji_1f60c = 2130837797;
    public static final int emoji_1f60d = 2130837798;
    public static final int emoji_1f60e = 2130837799;
    public static final int emoji_1f60f = 2130837800;
    public static final int emoji_1f612 = 2130837801;
    public static final int emoji_1f613 = 2130837802;
    public static final int emoji_1f614 = 2130837803;
    public static final int emoji_1f615 = 2130837804;
    public static final int emoji_1f616 = 2130837805;
    public static final int emoji_1f618 = 2130837806;
    public static final int emoji_1f61a = 2130837807;
    public static final int emoji_1f61c = 2130837808;
    public static final int emoji_1f61d = 2130837809;
    public static final int emoji_1f61f = 2130837810;
    public static final int emoji_1f621 = 2130837811;
    public static final int emoji_1f622 = 2130837812;
    public static final int emoji_1f623 = 2130837813;
    public static final int emoji_1f624 = 2130837814;
    public static final int emoji_1f629 = 2130837815;
    public static final int emoji_1f62a = 2130837816;
    public static final int emoji_1f62b = 2130837817;
    public static final int emoji_1f62d = 2130837818;
    public static final int emoji_1f62f = 2130837819;
    public static final int emoji_1f630 = 2130837820;
    public static final int emoji_1f631 = 2130837821;
    public static final int emoji_1f632 = 2130837822;
    public static final int emoji_1f633 = 2130837823;
    public static final int emoji_1f634 = 2130837824;
    public static final int emoji_1f637 = 2130837825;
    public static final int emoji_1f64f = 2130837826;
    public static final int emoji_2600 = 2130837827;
    public static final int emoji_2601 = 2130837828;
    public static final int emoji_2614 = 2130837829;
    public static final int emoji_2615 = 2130837830;
    public static final int emoji_263a = 2130837831;
    public static final int emoji_26c5 = 2130837832;
    public static final int emoji_2702 = 2130837833;
    public static final int emoji_2728 = 2130837834;
    public static final int fxs_choice_item_bg = 2130837835;
    public static final int fxs_choice_item_description_bg = 2130837836;
    public static final int gl_btn_gray = 2130837837;
    public static final int gl_btn_gray_click = 2130837838;
    public static final int gl_btn_gray_normal = 2130837839;
    public static final int gl_btn_green = 2130837840;
    public static final int gl_btn_green_click = 2130837841;
    public static final int gl_btn_green_normal = 2130837842;
    public static final int gl_rotate_left = 2130837843;
    public static final int gl_rotate_left_click = 2130837844;
    public static final int gl_rotate_left_normal = 2130837845;
    public static final int gl_rotate_right = 2130837846;
    public static final int gl_rotate_right_click = 2130837847;
    public static final int gl_rotate_right_normal = 2130837848;
    public static final int hair_detail_dialog_green = 2130837849;
    public static final int hair_detail_dialog_green_unselect = 2130837850;
    public static final int hair_detail_dialog_top_bg = 2130837851;
    public static final int hair_detail_week = 2130837852;
    public static final int hair_man_big = 2130837853;
    public static final int hair_man_big_xiu = 2130837854;
    public static final int hair_man_little = 2130837855;
    public static final int hair_man_little_2 = 2130837856;
    public static final int hair_shanchang_bg = 2130837857;
    public static final int hair_shop_hot_bg = 2130837858;
    public static final int hair_shop_star_bg = 2130837859;
    public static final int hair_shop_star_w = 2130837860;
    public static final int hair_shop_star_wy = 2130837861;
    public static final int hair_shop_star_y = 2130837862;
    public static final int hair_shop_youhui_tag = 2130837863;
    public static final int hair_top_bg = 2130837864;
    public static final int hair_week_tag = 2130837865;
    public static final int hair_women_big = 2130837866;
    public static final int hair_women_big_xiu = 2130837867;
    public static final int hair_women_little = 2130837868;
    public static final int hair_work_tag = 2130837869;
    public static final int hh_bg_new = 2130837870;
    public static final int hh_no_bg = 2130837871;
    public static final int home_detail_item_blue = 2130837872;
    public static final int home_detail_item_orange = 2130837873;
    public static final int home_detail_item_point_black = 2130837874;
    public static final int home_detail_item_time = 2130837875;
    public static final int home_detail_item_time_yes = 2130837876;
    public static final int home_detail_item_txt = 2130837877;
    public static final int home_fxs_production_bg = 2130837878;
    public static final int home_fxs_production_bottom_bg = 2130837879;
    public static final int home_hair_detail_left_bg = 2130837880;
    public static final int home_hair_detail_line = 2130837881;
    public static final int home_hair_detail_more = 2130837882;
    public static final int home_hair_detail_right_bg = 2130837883;
    public static final int home_hair_detail_right_bg_no = 2130837884;
    public static final int home_price_top = 2130837885;
    public static final int home_production_details_voice_pg = 2130837886;
    public static final int home_production_details_voice_play = 2130837887;
    public static final int home_shop_details_top_right_icon = 2130837888;
    public static final int ic_filter_divider = 2130837889;
    public static final int ic_launcher = 2130837890;
    public static final int icon_about_midoo = 2130837891;
    public static final int icon_action_no = 2130837892;
    public static final int icon_action_yes = 2130837893;
    public static final int icon_address = 2130837894;
    public static final int icon_bottom_card_defaultc = 2130837895;
    public static final int icon_bottom_card_selected = 2130837896;
    public static final int icon_bottom_dynamic_default = 2130837897;
    public static final int icon_bottom_dynamic_selected = 2130837898;
    public static final int icon_bottom_home_default = 2130837899;
    public static final int icon_bottom_home_selected = 2130837900;
    public static final int icon_bottom_me_default = 2130837901;
    public static final int icon_bottom_me_selected = 2130837902;
    public static final int icon_call = 2130837903;
    public static final int icon_chat = 2130837904;
    public static final int icon_customer_resume = 2130837905;
    public static final int icon_default_bg = 2130837906;
    public static final int icon_delete = 2130837907;
    public static final int icon_dynamic_menu = 2130837908;
    public static final int icon_fxs = 2130837909;
    public static final int icon_green_duihao = 2130837910;
    public static final int icon_hot_bottom = 2130837911;
    public static final int icon_kefu_head = 2130837912;
    public static final int icon_login = 2130837913;
    public static final int icon_man = 2130837914;
    public static final int icon_me_dot = 2130837915;
    public static final int icon_modify_delete = 2130837916;
    public static final int icon_no_yuyue = 2130837917;
    public static final int icon_nowork = 2130837918;
    public static final int icon_phone = 2130837919;
    public static final int icon_price = 2130837920;
    public static final int icon_refresh = 2130837921;
    public static final int icon_shop = 2130837922;
    public static final int icon_shop_youhui = 2130837923;
    public static final int icon_sixin_del = 2130837924;
    public static final int icon_sixin_yuyue = 2130837925;
    public static final int icon_time_left_click = 2130837926;
    public static final int icon_time_left_unclick = 2130837927;
    public static final int icon_time_right_click = 2130837928;
    public static final int icon_time_right_unclick = 2130837929;
    public static final int icon_top_chat = 2130837930;
    public static final int icon_update = 2130837931;
    public static final int icon_wjx_an = 2130837932;
    public static final int icon_wjx_white = 2130837933;
    public static final int icon_woman = 2130837934;
    public static final int icon_work = 2130837935;
    public static final int indicator_arrow = 2130837936;
    public static final int indicator_bg_bottom = 2130837937;
    public static final int indicator_bg_top = 2130837938;
    public static final int input_bg = 2130837939;
    /**
     * This is a separate resource from abs__item_background_holo_dark (2130837558): same suffix,
     * different ID, 2130837940. The two are not aliases. Passing one where the other is expected
     * loads whatever image that entry holds, and no error is raised.
     */
    public static final int item_background_holo_dark = 2130837940;
    public static final int item_background_holo_light = 2130837941;
    public static final int line_black = 2130837942;
    /**
     * Like abs__list_focused_holo (2130837563), list_focused_holo through
     * list_selector_disabled_holo_light below have abs__ twins with their own IDs. Check the
     * prefix when choosing which one to reference.
     */
    public static final int list_focused_holo = 2130837943;
    public static final int list_longpressed_holo = 2130837944;
    public static final int list_pressed_holo_dark = 2130837945;
    public static final int list_pressed_holo_light = 2130837946;
    public static final int list_selector_background_transition_holo_dark = 2130837947;
    public static final int list_selector_background_transition_holo_light = 2130837948;
    public static final int list_selector_disabled_holo_dark = 2130837949;
    public static final int list_selector_disabled_holo_light = 2130837950;
    public static final int location_icon = 2130837951;
    public static final int login_first_head_default_bg = 2130837952;
    public static final int login_first_head_default_shape_bg = 2130837953;
    public static final int login_icon = 2130837954;
    public static final int login_input = 2130837955;
    public static final int login_login_icon = 2130837956;
    public static final int login_logo = 2130837957;
    public static final int md_fxq_model_dot_gray = 2130837958;
    public static final int md_fxq_model_dot_green = 2130837959;
    public static final int me_hobby_default_bg = 2130837960;
    public static final int me_hobby_item_bg = 2130837961;
    public static final int me_hobby_selected_bg = 2130837962;
    public static final int me_info = 2130837963;
    public static final int me_main_head_shape_bg = 2130837964;
    public static final int me_modify_phone_code_bg = 2130837965;
    public static final int me_modify_phone_input_bg = 2130837966;
    public static final int me_modify_pwd_delete = 2130837967;
    public static final int me_modify_pwd_left = 2130837968;
    public static final int me_modify_pwd_middle = 2130837969;
    public static final int me_modify_pwd_right = 2130837970;
    public static final int me_name_bg = 2130837971;
    public static final int me_personal_info = 2130837972;
    public static final int me_personal_modify_phone_send_code = 2130837973;
    public static final int me_personal_modify_phone_sended = 2130837974;
    public static final int me_remind = 2130837975;
    public static final int me_remind_delete_icon = 2130837976;
    public static final int me_remind_top_icon = 2130837977;
    public static final int me_setting = 2130837978;
    public static final int me_setting_about = 2130837979;
    public static final int me_setting_about_version_bg = 2130837980;
    public static final int me_setting_sugesstion_et_bg = 2130837981;
    public static final int me_top_bg = 2130837982;
    public static final int me_tree1_bg = 2130837983;
    public static final int me_tree2_bg = 2130837984;
    public static final int me_tree3_bg = 2130837985;
    public static final int me_tree4_bg = 2130837986;
    public static final int me_yuyue = 2130837987;
    public static final int me_yuyue_no_yuyue = 2130837988;
    public static final int me_yuyue_waiting = 2130837989;
    public static final int my_edittext = 2130837990;
    public static final int new_guide_round = 2130837991;
    public static final int new_guide_round_selected = 2130837992;
    public static final int no_log_img = 2130837993;
    public static final int no_pro_img = 2130837994;
    public static final int np_numberpicker_selection_divider = 2130837995;
    /**
     * The orca_ block covers 2130837996 to 2130838034, 39 consecutive entries. Like the rest, its
     * IDs come from name order and shift if any earlier-sorting drawable is added or removed.
     */
    public static final int orca_attach_camera_normal = 2130837996;
    public static final int orca_attach_camera_pressed = 2130837997;
    public static final int orca_attach_location_normal = 2130837998;
    public static final int orca_attach_location_pressed = 2130837999;
    public static final int orca_attach_photo_normal = 2130838000;
    public static final int orca_attach_photo_pressed = 2130838001;
    public static final int orca_attachments_arrow = 2130838002;
    public static final int orca_attachments_arrow_reversed = 2130838003;
    public static final int orca_composer_attach_camera_button = 2130838004;
    public static final int orca_composer_attach_location_button = 2130838005;
    public static final int orca_composer_attach_photo_button = 2130838006;
    public static final int orca_composer_divider_horizontal = 2130838007;
    public static final int orca_composer_divider_vertical = 2130838008;
    public static final int orca_composer_popup_active_normal = 2130838009;
    public static final int orca_composer_popup_active_pressed = 2130838010;
    public static final int orca_composer_popup_button = 2130838011;
    public static final int orca_composer_popup_button_active = 2130838012;
    public static final int orca_composer_popup_normal = 2130838013;
    public static final int orca_composer_popup_pressed = 2130838014;
    public static final int orca_composer_tab = 2130838015;
    public static final int orca_composer_tab_active = 2130838016;
    public static final int orca_composer_tab_dark = 2130838017;
    public static final int orca_composer_tab_pressed = 2130838018;
    public static final int orca_composer_top_divider = 2130838019;
    public static final int orca_emoji_backspace_back_normal = 2130838020;
    public static final int orca_emoji_backspace_front_button = 2130838021;
    public static final int orca_emoji_backspace_front_normal = 2130838022;
    public static final int orca_emoji_backspace_front_pressed = 2130838023;
    public static final int orca_emoji_category_cars = 2130838024;
    public static final int orca_emoji_category_nature = 2130838025;
    public static final int orca_emoji_category_objects = 2130838026;
    public static final int orca_emoji_category_people = 2130838027;
    public static final int orca_emoji_category_punctuation = 2130838028;
    public static final int orca_emoji_more_back_normal = 2130838029;
    public static final int orca_emoji_more_front_button = 2130838030;
    public static final int orca_emoji_more_front_normal = 2130838031;
    public static final int orca_emoji_more_front_pressed = 2130838032;
    public static final int orca_emoji_tab_background = 2130838033;
    public static final int orca_emoji_tab_dark_background = 2130838034;
    public static final int point_orange = 2130838035;
    public static final int point_rest = 2130838036;
    public static final int progress = 2130838037;
    public static final int progress_large = 2130838038;
    /**
     * This value, 2130838113 (0x7F020261, entry 609), is not in step with its alphabetical
     * neighbours: qr_code_icon below is 2130838039. Field order says nothing about ID order. Never
     * find a drawable by adding an offset to another field's ID, and never assume the IDs are
     * sorted by name.
     */
    public static final int qingse = 2130838113;
    public static final int qr_code_icon = 2130838039;
    public static final int ratingbar_drawable = 2130838040;
    /**
     * 2130838107 (0x7F02025B, entry 603) breaks the run between ratingbar_drawable (2130838040)
     * and resend_press (2130838041). It is another case where declaration order and ID order
     * differ.
     */
    public static final int read1 = 2130838107;
    public static final int resend_press = 2130838041;
    public static final int save = 2130838042;
    public static final int selector_layout_sound = 2130838043;
    public static final int selector_layout_sound_send = 2130838044;
    public static final int selector_me_hobby = 2130838045;
    public static final int selector_me_personal_edit_lv = 2130838046;
    public static final int shape_corner_bg = 2130838047;
    public static final int shape_corner_gray_bg = 2130838048;
    public static final int shape_corner_qingse_fans_bg = 2130838049;
    public static final int share_friend = 2130838050;
    public static final int share_icon = 2130838051;
    public static final int share_qq = 2130838052;
    public static final int share_qqzone = 2130838053;
    public static final int share_sina = 2130838054;
    public static final int share_weixin = 2130838055;
    public static final int shouye_emp_bg = 2130838056;
    public static final int shouye_header_bg = 2130838057;
    public static final int shouye_item_meifa_tag = 2130838058;
    public static final int shouye_item_meijia_tag = 2130838059;
    public static final int shouye_item_meirong_tag = 2130838060;
    public static final int shouye_item_txtmeifa_tag = 2130838061;
    public static final int shouye_item_txtmeijia_tag = 2130838062;
    public static final int shouye_item_txtmeirong_tag = 2130838063;
    public static final int shouye_item_zhiding = 2130838064;
    public static final int shouye_jianbian_line = 2130838065;
    public static final int shouye_page1_item_txt_bg = 2130838066;
    public static final int shouye_page2_item_txt_bg = 2130838067;
    public static final int shouye_rt_1_icon = 2130838068;
    public static final int shouye_rt_2_icon = 2130838069;
    public static final int shouye_rt_icon = 2130838070;
    public static final int shouye_top_bg = 2130838071;
    public static final int shouye_topleft_txt_bg = 2130838072;
    public static final int shouye_topleft_txt_bg_meifa = 2130838073;
    public static final int shouye_topleft_txt_bg_meifa_xiu = 2130838074;
    public static final int shouye_topleft_txt_bg_meijia = 2130838075;
    public static final int shouye_topleft_txt_bg_meijia_xiu = 2130838076;
    public static final int shouye_topleft_txt_bg_meirong = 2130838077;
    public static final int shouye_topleft_txt_bg_meirong_xiu = 2130838078;
    public static final int shouye_topright_txt_bg = 2130838079;
    public static final int shouye_topright_txt_bg_meifa = 2130838080;
    public static final int shouye_topright_txt_bg_meifa_xiu = 2130838081;
    public static final int shouye_topright_txt_bg_meijia = 2130838082;
    public static final int shouye_topright_txt_bg_meijia_xiu = 2130838083;
    public static final int shouye_topright_txt_bg_meirong = 2130838084;
    public static final int shouye_topright_txt_bg_meirong_xiu = 2130838085;
    /**
     * The field name is spelled siixn_no_data, unlike the sixin_ names that follow it. Code must
     * reference it under exactly this spelling, or it will not compile.
     */
    public static final int siixn_no_data = 2130838086;
    public static final int sixin_num_bg = 2130838087;
    public static final int sixin_num_bg11 = 2130838088;
    public static final int sixin_num_sm = 2130838089;
    public static final int sixin_time_bg = 2130838090;
    public static final int start1 = 2130838091;
    public static final int start2 = 2130838092;
    public static final int start3 = 2130838093;
    public static final int teach_dongtai = 2130838094;
    public static final int teach_fxs = 2130838095;
    public static final int teach_kabao = 2130838096;
    public static final int teach_shouye = 2130838097;
    public static final int tf = 2130838098;
    public static final int tg = 2130838099;
    public static final int update_apk_icon = 2130838100;
    public static final int voice1 = 2130838101;
    public static final int voice2 = 2130838102;
    public static final int voice3 = 2130838103;
    public static final int voice_bg = 2130838104;
    public static final int welcome = 2130838105;
    public static final int zd_cardinfo = 2130838106;
    /**
     * From here to the end, the names are not in alphabetical order, but the values still run from
     * 2130838108 to 2130838114. Only the value of each field matters; moving declarations around
     * in this file changes nothing.
     */
    public static final int guild_member_item_default = 2130838108;
    public static final int guild_member_item_press = 2130838109;
    public static final int hangye_item_default = 2130838110;
    public static final int hangye_item_pressed = 2130838111;
    public static final int line_forget_pwd = 2130838112;
    /**
     * This is the highest ID in the table, 2130838114 = 0x7F020262, entry 610. With entry 0 at the
     * top, 611 entries are in use and none is skipped. A range check over this type's IDs must
     * include both ends.
     */
    public static final int white = 2130838114;
}
