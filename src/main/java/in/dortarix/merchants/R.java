package in.dortarix.merchants;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int add_new_card_dark = 0x7f080056;

        public static final int add_new_card_light = 0x7f080057;

        public static final int add_upi_id = 0x7f080058;

        public static final int amazonpay_wallet = 0x7f08005a;

        public static final int ambient_shadow_zeight = 0x7f08005b;

        public static final int approve_upi_payment = 0x7f08005d;

        public static final int arrow_bullet = 0x7f08005f;

        public static final int axis_logo_short = 0x7f080063;

        public static final int back_arrow_fmcg = 0x7f080064;

        public static final int backarrow = 0x7f080065;

        public static final int bank_axis = 0x7f080067;

        public static final int bank_axis_name = 0x7f080068;

        public static final int bank_hdfc = 0x7f080069;

        public static final int bank_icici = 0x7f08006a;

        public static final int bank_icici_name = 0x7f08006b;

        public static final int bank_kotak = 0x7f08006c;

        public static final int bank_sbi = 0x7f08006d;

        public static final int bell_upi = 0x7f080070;

        public static final int black_tick = 0x7f080079;

        public static final int bluebackarrow = 0x7f08007b;

        public static final int branding = 0x7f08007d;

        public static final int bullet = 0x7f080087;

        public static final int bullet_icon_one = 0x7f080088;

        public static final int bullet_icon_two = 0x7f080089;

        public static final int card_security = 0x7f08008d;

        public static final int card_type_americanexp = 0x7f08008e;

        public static final int card_type_amex = 0x7f08008f;

        public static final int card_type_cred = 0x7f080090;

        public static final int card_type_dhani = 0x7f080091;

        public static final int card_type_diners = 0x7f080092;

        public static final int card_type_diners_club_carte_blanche = 0x7f080093;

        public static final int card_type_diners_club_international = 0x7f080094;

        public static final int card_type_discover = 0x7f080095;

        public static final int card_type_jcb = 0x7f080096;

        public static final int card_type_laser = 0x7f080097;

        public static final int card_type_maestro = 0x7f080098;

        public static final int card_type_master = 0x7f080099;

        public static final int card_type_mastercard = 0x7f08009a;

        public static final int card_type_rupay = 0x7f08009b;

        public static final int card_type_slice = 0x7f08009c;

        public static final int card_type_visa = 0x7f08009d;

        public static final int card_type_visa_electron = 0x7f08009e;

        public static final int center_qr_paynow_gen_qr = 0x7f0800a2;

        public static final int checkbox = 0x7f0800a3;

        public static final int checkbox1 = 0x7f0800a4;

        public static final int checkbox_ola = 0x7f0800a5;

        public static final int checklist_upi = 0x7f0800a7;

        public static final int circular_radio_button = 0x7f0800a8;

        public static final int cred = 0x7f0800bc;

        public static final int cross = 0x7f0800bd;

        public static final int descriptionlogo = 0x7f0800c0;

        public static final int descriptionmin = 0x7f0800c1;

        public static final int emi_available = 0x7f0800cb;

        public static final int empty_search_state_nb = 0x7f0800cc;

        public static final int error = 0x7f0800cd;

        public static final int eye_hide_grey = 0x7f0800ce;

        public static final int eye_show_grey = 0x7f0800cf;

        public static final int failed = 0x7f0800d0;

        public static final int failure_red = 0x7f0800d1;

        public static final int food_card = 0x7f0800d3;

        public static final int google_pay = 0x7f0800d4;

        public static final int green_plus = 0x7f0800d7;

        public static final int grid_tick = 0x7f0800d9;

        public static final int hourglass = 0x7f0800db;

        public static final int ic_action_back = 0x7f0800dc;

        public static final int ic_add_disabled = 0x7f0800dd;

        public static final int ic_affirm = 0x7f0800df;

        public static final int ic_afterpay_clearpay = 0x7f0800e0;

        public static final int ic_airtelmoney = 0x7f0800e1;

        public static final int ic_amazonpay = 0x7f0800e4;

        public static final int ic_amexezeclick = 0x7f0800e5;

        public static final int ic_arrow_back = 0x7f0800e7;

        public static final int ic_arrow_close = 0x7f0800e8;

        public static final int ic_arrow_drop_down = 0x7f0800e9;

        public static final int ic_atomepaylater = 0x7f0800ec;

        public static final int ic_back_arrow = 0x7f0800ed;

        public static final int ic_bajaj_clemi = 0x7f0800ef;

        public static final int ic_bajajpay = 0x7f0800f0;

        public static final int ic_bank_0999 = 0x7f0800f1;

        public static final int ic_bank_113652 = 0x7f0800f2;

        public static final int ic_bank_142094 = 0x7f0800f3;

        public static final int ic_bank_143442 = 0x7f0800f4;

        public static final int ic_bank_193025 = 0x7f0800f5;

        public static final int ic_bank_199641 = 0x7f0800f6;

        public static final int ic_bank_221122 = 0x7f0800f7;

        public static final int ic_bank_223311 = 0x7f0800f8;

        public static final int ic_bank_223312 = 0x7f0800f9;

        public static final int ic_bank_223322 = 0x7f0800fa;

        public static final int ic_bank_259789 = 0x7f0800fb;

        public static final int ic_bank_261929 = 0x7f0800fc;

        public static final int ic_bank_326666 = 0x7f0800fd;

        public static final int ic_bank_354262 = 0x7f0800fe;

        public static final int ic_bank_411122 = 0x7f0800ff;

        public static final int ic_bank_416572 = 0x7f080100;

        public static final int ic_bank_431870 = 0x7f080101;

        public static final int ic_bank_436360 = 0x7f080102;

        public static final int ic_bank_441671 = 0x7f080103;

        public static final int ic_bank_442212 = 0x7f080104;

        public static final int ic_bank_455012 = 0x7f080105;

        public static final int ic_bank_468233 = 0x7f080106;

        public static final int ic_bank_484441 = 0x7f080107;

        public static final int ic_bank_493541 = 0x7f080108;

        public static final int ic_bank_500001 = 0x7f080109;

        public static final int ic_bank_500002 = 0x7f08010a;

        public static final int ic_bank_500003 = 0x7f08010b;

        public static final int ic_bank_500004 = 0x7f08010c;

        public static final int ic_bank_500005 = 0x7f08010d;

        public static final int ic_bank_500007 = 0x7f08010e;

        public static final int ic_bank_506286 = 0x7f08010f;

        public static final int ic_bank_508500 = 0x7f080110;

        public static final int ic_bank_508505 = 0x7f080111;

        public static final int ic_bank_508507 = 0x7f080112;

        public static final int ic_bank_508508 = 0x7f080113;

        public static final int ic_bank_508512 = 0x7f080114;

        public static final int ic_bank_508517 = 0x7f080115;

        public static final int ic_bank_508532 = 0x7f080116;

        public static final int ic_bank_508534 = 0x7f080117;

        public static final int ic_bank_508541 = 0x7f080118;

        public static final int ic_bank_508547 = 0x7f080119;

        public static final int ic_bank_508548 = 0x7f08011a;

        public static final int ic_bank_508568 = 0x7f08011b;

        public static final int ic_bank_508585 = 0x7f08011c;

        public static final int ic_bank_508753 = 0x7f08011d;

        public static final int ic_bank_508794 = 0x7f08011e;

        public static final int ic_bank_508991 = 0x7f08011f;

        public static final int ic_bank_508998 = 0x7f080120;

        public static final int ic_bank_511308 = 0x7f080121;

        public static final int ic_bank_515948 = 0x7f080122;

        public static final int ic_bank_525847 = 0x7f080123;

        public static final int ic_bank_528293 = 0x7f080124;

        public static final int ic_bank_548748 = 0x7f080125;

        public static final int ic_bank_606060 = 0x7f080126;

        public static final int ic_bank_606985 = 0x7f080127;

        public static final int ic_bank_606993 = 0x7f080128;

        public static final int ic_bank_606995 = 0x7f080129;

        public static final int ic_bank_607000 = 0x7f08012a;

        public static final int ic_bank_607028 = 0x7f08012b;

        public static final int ic_bank_607051 = 0x7f08012c;

        public static final int ic_bank_607055 = 0x7f08012d;

        public static final int ic_bank_607057 = 0x7f08012e;

        public static final int ic_bank_607058 = 0x7f08012f;

        public static final int ic_bank_607062 = 0x7f080130;

        public static final int ic_bank_607064 = 0x7f080131;

        public static final int ic_bank_607065 = 0x7f080132;

        public static final int ic_bank_607066 = 0x7f080133;

        public static final int ic_bank_607075 = 0x7f080134;

        public static final int ic_bank_607080 = 0x7f080135;

        public static final int ic_bank_607084 = 0x7f080136;

        public static final int ic_bank_607087 = 0x7f080137;

        public static final int ic_bank_607090 = 0x7f080138;

        public static final int ic_bank_607091 = 0x7f080139;

        public static final int ic_bank_607095 = 0x7f08013a;

        public static final int ic_bank_607099 = 0x7f08013b;

        public static final int ic_bank_607100 = 0x7f08013c;

        public static final int ic_bank_607101 = 0x7f08013d;

        public static final int ic_bank_607104 = 0x7f08013e;

        public static final int ic_bank_607105 = 0x7f08013f;

        public static final int ic_bank_607115 = 0x7f080140;

        public static final int ic_bank_607117 = 0x7f080141;

        public static final int ic_bank_607121 = 0x7f080142;

        public static final int ic_bank_607122 = 0x7f080143;

        public static final int ic_bank_607124 = 0x7f080144;

        public static final int ic_bank_607126 = 0x7f080145;

        public static final int ic_bank_607130 = 0x7f080146;

        public static final int ic_bank_607131 = 0x7f080147;

        public static final int ic_bank_607152 = 0x7f080148;

        public static final int ic_bank_607153 = 0x7f080149;

        public static final int ic_bank_607158 = 0x7f08014a;

        public static final int ic_bank_607165 = 0x7f08014b;

        public static final int ic_bank_607167 = 0x7f08014c;

        public static final int ic_bank_607170 = 0x7f08014d;

        public static final int ic_bank_607184 = 0x7f08014e;

        public static final int ic_bank_607187 = 0x7f08014f;

        public static final int ic_bank_607189 = 0x7f080150;

        public static final int ic_bank_607195 = 0x7f080151;

        public static final int ic_bank_607197 = 0x7f080152;

        public static final int ic_bank_607198 = 0x7f080153;

        public static final int ic_bank_607200 = 0x7f080154;

        public static final int ic_bank_607202 = 0x7f080155;

        public static final int ic_bank_607206 = 0x7f080156;

        public static final int ic_bank_607210 = 0x7f080157;

        public static final int ic_bank_607212 = 0x7f080158;

        public static final int ic_bank_607214 = 0x7f080159;

        public static final int ic_bank_607222 = 0x7f08015a;

        public static final int ic_bank_607223 = 0x7f08015b;

        public static final int ic_bank_607230 = 0x7f08015c;

        public static final int ic_bank_607241 = 0x7f08015d;

        public static final int ic_bank_607249 = 0x7f08015e;

        public static final int ic_bank_607258 = 0x7f08015f;

        public static final int ic_bank_607261 = 0x7f080160;

        public static final int ic_bank_607270 = 0x7f080161;

        public static final int ic_bank_607273 = 0x7f080162;

        public static final int ic_bank_607276 = 0x7f080163;

        public static final int ic_bank_607280 = 0x7f080164;

        public static final int ic_bank_607290 = 0x7f080165;

        public static final int ic_bank_607291 = 0x7f080166;

        public static final int ic_bank_607308 = 0x7f080167;

        public static final int ic_bank_607320 = 0x7f080168;

        public static final int ic_bank_607324 = 0x7f080169;

        public static final int ic_bank_607339 = 0x7f08016a;

        public static final int ic_bank_607354 = 0x7f08016b;

        public static final int ic_bank_607363 = 0x7f08016c;

        public static final int ic_bank_607377 = 0x7f08016d;

        public static final int ic_bank_607387 = 0x7f08016e;

        public static final int ic_bank_607389 = 0x7f08016f;

        public static final int ic_bank_607393 = 0x7f080170;

        public static final int ic_bank_607394 = 0x7f080171;

        public static final int ic_bank_607395 = 0x7f080172;

        public static final int ic_bank_607420 = 0x7f080173;

        public static final int ic_bank_607440 = 0x7f080174;

        public static final int ic_bank_607442 = 0x7f080175;

        public static final int ic_bank_607476 = 0x7f080176;

        public static final int ic_bank_607485 = 0x7f080177;

        public static final int ic_bank_607506 = 0x7f080178;

        public static final int ic_bank_607509 = 0x7f080179;

        public static final int ic_bank_607544 = 0x7f08017a;

        public static final int ic_bank_607592 = 0x7f08017b;

        public static final int ic_bank_607621 = 0x7f08017c;

        public static final int ic_bank_607689 = 0x7f08017d;

        public static final int ic_bank_608001 = 0x7f08017e;

        public static final int ic_bank_608032 = 0x7f08017f;

        public static final int ic_bank_608088 = 0x7f080180;

        public static final int ic_bank_608117 = 0x7f080181;

        public static final int ic_bank_612345 = 0x7f080182;

        public static final int ic_bank_612346 = 0x7f080183;

        public static final int ic_bank_612356 = 0x7f080184;

        public static final int ic_bank_616197 = 0x7f080185;

        public static final int ic_bank_632663 = 0x7f080186;

        public static final int ic_bank_650397 = 0x7f080187;

        public static final int ic_bank_652150 = 0x7f080188;

        public static final int ic_bank_652194 = 0x7f080189;

        public static final int ic_bank_672266 = 0x7f08018a;

        public static final int ic_bank_707657 = 0x7f08018b;

        public static final int ic_bank_7123456 = 0x7f08018c;

        public static final int ic_bank_745497 = 0x7f08018d;

        public static final int ic_bank_8123456 = 0x7f08018e;

        public static final int ic_bank_838890 = 0x7f08018f;

        public static final int ic_bank_859140 = 0x7f080190;

        public static final int ic_bank_952542 = 0x7f080191;

        public static final int ic_bank_990288 = 0x7f080192;

        public static final int ic_bank_999999 = 0x7f080193;

        public static final int ic_bank_aditya = 0x7f080194;

        public static final int ic_bank_default = 0x7f080195;

        public static final int ic_bhim = 0x7f080198;

        public static final int ic_blik = 0x7f080199;

        public static final int ic_calender = 0x7f08019a;

        public static final int ic_capitalfloat = 0x7f0801a2;

        public static final int ic_card = 0x7f0801a3;

        public static final int ic_cardod = 0x7f0801a4;

        public static final int ic_checkbox_border = 0x7f0801a6;

        public static final int ic_checkbox_check = 0x7f0801a7;

        public static final int ic_clock = 0x7f0801a9;

        public static final int ic_close = 0x7f0801ab;

        public static final int ic_cod = 0x7f0801ad;

        public static final int ic_coupon_logo = 0x7f0801ae;

        public static final int ic_cred = 0x7f0801af;

        public static final int ic_cred_offer_banner_cashback = 0x7f0801b0;

        public static final int ic_cross = 0x7f0801b1;

        public static final int ic_disable = 0x7f0801b6;

        public static final int ic_disabled = 0x7f0801b7;

        public static final int ic_drop_down = 0x7f0801ba;

        public static final int ic_emi = 0x7f0801bb;

        public static final int ic_enabled = 0x7f0801c1;

        public static final int ic_epaylater = 0x7f0801c2;

        public static final int ic_error = 0x7f0801c3;

        public static final int ic_error_outline = 0x7f0801c4;

        public static final int ic_fi = 0x7f0801c9;

        public static final int ic_flexmoney = 0x7f0801cc;

        public static final int ic_freecharge = 0x7f0801cd;

        public static final int ic_giftcard_faded = 0x7f0801cf;

        public static final int ic_googlepay = 0x7f0801d0;

        public static final int ic_grabpay = 0x7f0801d4;

        public static final int ic_grabpaypaylater = 0x7f0801d5;

        public static final int ic_green_offer = 0x7f0801d6;

        public static final int ic_hdfc_clemi = 0x7f0801d7;

        public static final int ic_hdfc_flexipay = 0x7f0801d8;

        public static final int ic_help = 0x7f0801d9;

        public static final int ic_icici_cl = 0x7f0801dd;

        public static final int ic_icici_clemi = 0x7f0801de;

        public static final int ic_icon_amazonpay = 0x7f0801df;

        public static final int ic_icon_back = 0x7f0801e0;

        public static final int ic_icon_back_white = 0x7f0801e1;

        public static final int ic_icon_freecharge = 0x7f0801e2;

        public static final int ic_icon_googlepay = 0x7f0801e3;

        public static final int ic_icon_mobikwik = 0x7f0801e4;

        public static final int ic_icon_paytm = 0x7f0801e5;

        public static final int ic_icon_phonepe = 0x7f0801e6;

        public static final int ic_ideamoney = 0x7f0801e7;

        public static final int ic_idfc_clemi = 0x7f0801e8;

        public static final int ic_info = 0x7f0801e9;

        public static final int ic_jiomoney = 0x7f0801ec;

        public static final int ic_jupiter = 0x7f0801ed;

        public static final int ic_klarna = 0x7f0801ef;

        public static final int ic_kotak_clemi = 0x7f0801f0;

        public static final int ic_lazypay = 0x7f0801f1;

        public static final int ic_left_arrow = 0x7f0801f2;

        public static final int ic_lock = 0x7f0801f5;

        public static final int ic_logo_amazonpay = 0x7f0801f6;

        public static final int ic_logo_freecharge = 0x7f0801f7;

        public static final int ic_logo_hdfc = 0x7f0801f8;

        public static final int ic_logo_mastercard = 0x7f0801f9;

        public static final int ic_logo_olamoney = 0x7f0801fa;

        public static final int ic_logo_paytm = 0x7f0801fb;

        public static final int ic_logo_phonepe = 0x7f0801fc;

        public static final int ic_mastercard = 0x7f0801ff;

        public static final int ic_mobikwik = 0x7f080203;

        public static final int ic_mobikwikzip = 0x7f080204;

        public static final int ic_mode_card = 0x7f080205;

        public static final int ic_mode_cod = 0x7f080206;

        public static final int ic_mode_net_banking = 0x7f080207;

        public static final int ic_mode_other = 0x7f080208;

        public static final int ic_mode_paylate = 0x7f080209;

        public static final int ic_mode_upi = 0x7f08020a;

        public static final int ic_mode_wallet = 0x7f08020b;

        public static final int ic_moffers = 0x7f08020c;

        public static final int ic_mpesa = 0x7f08020e;

        public static final int ic_mrupee = 0x7f08020f;

        public static final int ic_nbbl = 0x7f08021d;

        public static final int ic_next = 0x7f08021e;

        public static final int ic_offer_applied = 0x7f080223;

        public static final int ic_offer_applied_new = 0x7f080224;

        public static final int ic_offer_icon = 0x7f080225;

        public static final int ic_offer_icon_new = 0x7f080226;

        public static final int ic_ola_money = 0x7f080229;

        public static final int ic_olamoney = 0x7f08022a;

        public static final int ic_one_card = 0x7f08022b;

        public static final int ic_outage = 0x7f08022e;

        public static final int ic_oxicash = 0x7f080232;

        public static final int ic_oxigen = 0x7f080233;

        public static final int ic_paycash = 0x7f080236;

        public static final int ic_paynow = 0x7f080237;

        public static final int ic_paypal = 0x7f080238;

        public static final int ic_paytm = 0x7f080239;

        public static final int ic_paytm_allinone = 0x7f08023a;

        public static final int ic_paytm_postpaid = 0x7f08023b;

        public static final int ic_payumoney = 0x7f08023c;

        public static final int ic_payzapp = 0x7f08023d;

        public static final int ic_phonepe = 0x7f08023e;

        public static final int ic_postpay = 0x7f080240;

        public static final int ic_question_mark = 0x7f080243;

        public static final int ic_remove = 0x7f080248;

        public static final int ic_right_arrow = 0x7f080249;

        public static final int ic_saved_netbanking = 0x7f08024a;

        public static final int ic_sbibuddy = 0x7f08024b;

        public static final int ic_search_cancel = 0x7f08024c;

        public static final int ic_search_gray = 0x7f08024d;

        public static final int ic_secure = 0x7f08024e;

        public static final int ic_shareit = 0x7f080250;

        public static final int ic_shopse = 0x7f080251;

        public static final int ic_simpl = 0x7f080252;

        public static final int ic_slice = 0x7f080253;

        public static final int ic_snapmint = 0x7f080255;

        public static final int ic_sodexo = 0x7f080256;

        public static final int ic_stashfin_clemi = 0x7f080259;

        public static final int ic_tabby = 0x7f08025e;

        public static final int ic_tatapaylater = 0x7f08025f;

        public static final int ic_tick = 0x7f080261;

        public static final int ic_tr = 0x7f080263;

        public static final int ic_trash = 0x7f080264;

        public static final int ic_upi_icon = 0x7f080268;

        public static final int ic_verified_detail = 0x7f080269;

        public static final int ic_warning = 0x7f08026f;

        public static final int ic_warning_log = 0x7f080270;

        public static final int ic_warning_logo = 0x7f080271;

        public static final int ic_wechatpay = 0x7f080272;

        public static final int ic_white_tick = 0x7f080273;

        public static final int ic_yespay = 0x7f080274;

        public static final int ic_ypaycash = 0x7f080275;

        public static final int ic_zestmoney = 0x7f080276;

        public static final int ic_zipcash = 0x7f080277;

        public static final int icon_disabled = 0x7f080278;

        public static final int icon_enabled = 0x7f08027a;

        public static final int icon_info = 0x7f08027b;

        public static final int icon_offer_outline = 0x7f08027d;

        public static final int icon_right = 0x7f08027f;

        public static final int icon_spinner_down = 0x7f080281;

        public static final int inapp_collect_complete = 0x7f080287;

        public static final int inapp_collect_initiate = 0x7f080288;

        public static final int info_icon = 0x7f080289;

        public static final int info_icon_white = 0x7f08028a;

        public static final int instant = 0x7f08028b;

        public static final int instant_discount_offer_0 = 0x7f08028c;

        public static final int instant_discount_offer_1 = 0x7f08028d;

        public static final int instant_discount_offer_10 = 0x7f08028e;

        public static final int instant_discount_offer_11 = 0x7f08028f;

        public static final int instant_discount_offer_2 = 0x7f080290;

        public static final int instant_discount_offer_3 = 0x7f080291;

        public static final int instant_discount_offer_4 = 0x7f080292;

        public static final int instant_discount_offer_5 = 0x7f080293;

        public static final int instant_discount_offer_6 = 0x7f080294;

        public static final int instant_discount_offer_7 = 0x7f080295;

        public static final int instant_discount_offer_8 = 0x7f080296;

        public static final int instant_discount_offer_9 = 0x7f080297;

        public static final int jp_add_more_details = 0x7f08029c;

        public static final int jp_airtelmoney = 0x7f08029d;

        public static final int jp_alert_red_triangle = 0x7f08029e;

        public static final int jp_alert_triangle = 0x7f08029f;

        public static final int jp_alipay_cn = 0x7f0802a0;

        public static final int jp_alipay_hk = 0x7f0802a1;

        public static final int jp_amazonpay = 0x7f0802a2;

        public static final int jp_amazonpay_upi = 0x7f0802a3;

        public static final int jp_apple_pay_laptop_icon = 0x7f0802a4;

        public static final int jp_arrow_down = 0x7f0802a5;

        public static final int jp_arrow_up = 0x7f0802a6;

        public static final int jp_autopay_banner_new = 0x7f0802a7;

        public static final int jp_autopay_banner_recommended = 0x7f0802a8;

        public static final int jp_autopay_popup_icon = 0x7f0802a9;

        public static final int jp_autopay_tick = 0x7f0802aa;

        public static final int jp_axis_logo_short = 0x7f0802ab;

        public static final int jp_axisupi = 0x7f0802ac;

        public static final int jp_bell_upi = 0x7f0802ad;

        public static final int jp_bharatpe = 0x7f0802ae;

        public static final int jp_bhim = 0x7f0802af;

        public static final int jp_bhim_dortarix_full = 0x7f0802b0;

        public static final int jp_bhim_dortarix_full_dark = 0x7f0802b1;

        public static final int jp_blurred_qr = 0x7f0802b2;

        public static final int jp_calendar = 0x7f0802b3;

        public static final int jp_capillary_reward = 0x7f0802b4;

        public static final int jp_card_less_emi = 0x7f0802b5;

        public static final int jp_card_type_diners = 0x7f0802b6;

        public static final int jp_card_type_hsbc = 0x7f0802b7;

        public static final int jp_card_type_unionpay = 0x7f0802b8;

        public static final int jp_cashback_applied = 0x7f0802b9;

        public static final int jp_cashback_preview = 0x7f0802ba;

        public static final int jp_change_sim = 0x7f0802bb;

        public static final int jp_checked_radio_button = 0x7f0802bc;

        public static final int jp_checklist_upi = 0x7f0802bd;

        public static final int jp_chevron_down_black = 0x7f0802be;

        public static final int jp_circular_arrow = 0x7f0802bf;

        public static final int jp_circular_arrow_dark = 0x7f0802c0;

        public static final int jp_copy_qr_icon = 0x7f0802c1;

        public static final int jp_cred = 0x7f0802c2;

        public static final int jp_cred_black = 0x7f0802c3;

        public static final int jp_cred_card = 0x7f0802c4;

        public static final int jp_cred_dark = 0x7f0802c5;

        public static final int jp_cred_logo = 0x7f0802c6;

        public static final int jp_cred_nudge_image = 0x7f0802c7;

        public static final int jp_credit_card_emi = 0x7f0802c8;

        public static final int jp_credpay = 0x7f0802c9;

        public static final int jp_croped_shield1 = 0x7f0802ca;

        public static final int jp_croped_shield2 = 0x7f0802cb;

        public static final int jp_ctc_evoucher = 0x7f0802cc;

        public static final int jp_ctc_outlet = 0x7f0802cd;

        public static final int jp_debit_card_emi = 0x7f0802ce;

        public static final int jp_default_bank = 0x7f0802cf;

        public static final int jp_default_bank_icon = 0x7f0802d0;

        public static final int jp_default_card = 0x7f0802d1;

        public static final int jp_dot = 0x7f0802d2;

        public static final int jp_editable_part_payment_icon = 0x7f0802d3;

        public static final int jp_emi_widget_info = 0x7f0802d4;

        public static final int jp_failed = 0x7f0802d5;

        public static final int jp_fampay = 0x7f0802d6;

        public static final int jp_fastertag = 0x7f0802d7;

        public static final int jp_fixed_part_payment_edu_1 = 0x7f0802d8;

        public static final int jp_fixed_part_payment_edu_2 = 0x7f0802d9;

        public static final int jp_fixed_part_payment_edu_3 = 0x7f0802da;

        public static final int jp_fixed_part_payment_icon = 0x7f0802db;

        public static final int jp_flash = 0x7f0802dc;

        public static final int jp_flash_rewards = 0x7f0802dd;

        public static final int jp_flashlight = 0x7f0802de;

        public static final int jp_flexible_part_payment_edu_1 = 0x7f0802df;

        public static final int jp_flexible_part_payment_edu_2 = 0x7f0802e0;

        public static final int jp_flexible_part_payment_edu_3 = 0x7f0802e1;

        public static final int jp_fps = 0x7f0802e2;

        public static final int jp_fps_qr = 0x7f0802e3;

        public static final int jp_gift_card_icon = 0x7f0802e4;

        public static final int jp_googlepay = 0x7f0802e5;

        public static final int jp_gosats = 0x7f0802e6;

        public static final int jp_group_offer = 0x7f0802e7;

        public static final int jp_hdfc_neu = 0x7f0802e8;

        public static final int jp_horizontal_three_dots = 0x7f0802e9;

        public static final int jp_ic_alipay_cn = 0x7f0802ea;

        public static final int jp_ic_alipay_hk = 0x7f0802eb;

        public static final int jp_ic_amazonpay = 0x7f0802ec;

        public static final int jp_ic_amex = 0x7f0802ed;

        public static final int jp_ic_applepay = 0x7f0802ee;

        public static final int jp_ic_bajajpay_upi = 0x7f0802ef;

        public static final int jp_ic_bank_607223 = 0x7f0802f0;

        public static final int jp_ic_bank_aditya = 0x7f0802f1;

        public static final int jp_ic_cardtype_pluxee = 0x7f0802f2;

        public static final int jp_ic_cardtypepluxee = 0x7f0802f3;

        public static final int jp_ic_cred = 0x7f0802f4;

        public static final int jp_ic_gallery = 0x7f0802f5;

        public static final int jp_ic_gokiwi = 0x7f0802f6;

        public static final int jp_ic_mobikwik = 0x7f0802f7;

        public static final int jp_ic_navi = 0x7f0802f8;

        public static final int jp_ic_olapostpaid = 0x7f0802f9;

        public static final int jp_ic_payme = 0x7f0802fa;

        public static final int jp_ic_paytm_wallet = 0x7f0802fb;

        public static final int jp_ic_payzapp_upi = 0x7f0802fc;

        public static final int jp_ic_pencil = 0x7f0802fd;

        public static final int jp_ic_pluxee = 0x7f0802fe;

        public static final int jp_ic_popupi = 0x7f0802ff;

        public static final int jp_ic_scapia = 0x7f080300;

        public static final int jp_ic_search_gray = 0x7f080301;

        public static final int jp_ic_settings = 0x7f080302;

        public static final int jp_ic_shopse = 0x7f080303;

        public static final int jp_ic_sim = 0x7f080304;

        public static final int jp_ic_tataneu = 0x7f080305;

        public static final int jp_ic_wallet_bajajpay = 0x7f080306;

        public static final int jp_ic_wechatpay = 0x7f080307;

        public static final int jp_ic_whatsapp_pay = 0x7f080308;

        public static final int jp_indigo_bluchips = 0x7f080309;

        public static final int jp_info_icon = 0x7f08030a;

        public static final int jp_info_icon_black = 0x7f08030b;

        public static final int jp_info_red = 0x7f08030c;

        public static final int jp_intermiles = 0x7f08030d;

        public static final int jp_jupiter = 0x7f08030e;

        public static final int jp_jupiter_upi = 0x7f08030f;

        public static final int jp_dortarix_brand = 0x7f080310;

        public static final int jp_dortarix_brand_dark = 0x7f080311;

        public static final int jp_kotak811 = 0x7f080312;

        public static final int jp_kotakupi = 0x7f080313;

        public static final int jp_lightning_fast = 0x7f080314;

        public static final int jp_ligthning_fast_pill = 0x7f080315;

        public static final int jp_loylty_rewardz = 0x7f080316;

        public static final int jp_magic_star = 0x7f080317;

        public static final int jp_mail = 0x7f080318;

        public static final int jp_mandate_banner = 0x7f080319;

        public static final int jp_merchant_icon = 0x7f08031a;

        public static final int jp_merchant_icon_dark = 0x7f08031b;

        public static final int jp_mmt = 0x7f08031c;

        public static final int jp_mobikwik = 0x7f08031d;

        public static final int jp_mobile_upi = 0x7f08031e;

        public static final int jp_moneyview = 0x7f08031f;

        public static final int jp_nav_left_arrow = 0x7f080320;

        public static final int jp_nav_right_arrow = 0x7f080321;

        public static final int jp_nb_qr = 0x7f080322;

        public static final int jp_nb_redirect = 0x7f080323;

        public static final int jp_nb_scan = 0x7f080324;

        public static final int jp_new_upi = 0x7f080325;

        public static final int jp_niyo = 0x7f080328;

        public static final int jp_norupee_upi = 0x7f080329;

        public static final int jp_offer_close_button = 0x7f08032a;

        public static final int jp_offer_icon = 0x7f08032b;

        public static final int jp_part_payment = 0x7f08032c;

        public static final int jp_part_payment_education_banner = 0x7f08032d;

        public static final int jp_pay_with_vouchers = 0x7f08032e;

        public static final int jp_payme = 0x7f08032f;

        public static final int jp_paynow = 0x7f080330;

        public static final int jp_paytm = 0x7f080331;

        public static final int jp_permission = 0x7f080332;

        public static final int jp_phonepe = 0x7f080333;

        public static final int jp_pix = 0x7f080334;

        public static final int jp_popup_icon_failed = 0x7f080335;

        public static final int jp_popup_icon_no_internet = 0x7f080336;

        public static final int jp_popup_icon_timed_out = 0x7f080337;

        public static final int jp_popup_offer_icon = 0x7f080338;

        public static final int jp_popup_warning = 0x7f080339;

        public static final int jp_powered_axis = 0x7f08033a;

        public static final int jp_powered_axis_npci = 0x7f08033b;

        public static final int jp_powered_axis_npci_dortarix = 0x7f08033c;

        public static final int jp_price_lock_icon = 0x7f08033d;

        public static final int jp_promptpay = 0x7f08033e;

        public static final int jp_qwikcilver = 0x7f08033f;

        public static final int jp_redirect = 0x7f080340;

        public static final int jp_refresh_upi = 0x7f080341;

        public static final int jp_retry_failure = 0x7f080342;

        public static final int jp_reward_points = 0x7f080343;

        public static final int jp_rewardz_hub = 0x7f080344;

        public static final int jp_right_arrow_white = 0x7f080345;

        public static final int jp_rotate_exclaim = 0x7f080346;

        public static final int jp_rotate_exclamation = 0x7f080347;

        public static final int jp_rotate_phone = 0x7f080348;

        public static final int jp_save = 0x7f080349;

        public static final int jp_save_qr_icon = 0x7f08034a;

        public static final int jp_sbi_card = 0x7f08034b;

        public static final int jp_search_icon = 0x7f08034c;

        public static final int jp_secured = 0x7f08034d;

        public static final int jp_secured_by_dortarix = 0x7f08034e;

        public static final int jp_shield = 0x7f08034f;

        public static final int jp_simplypay_upi = 0x7f080350;

        public static final int jp_slide_arrow_right = 0x7f080351;

        public static final int jp_sms = 0x7f080352;

        public static final int jp_sparkle = 0x7f080353;

        public static final int jp_success = 0x7f080354;

        public static final int jp_supercoins = 0x7f080355;

        public static final int jp_supermoney = 0x7f080356;

        public static final int jp_ta_thailand = 0x7f080357;

        public static final int jp_tatadigital = 0x7f080358;

        public static final int jp_tick = 0x7f080359;

        public static final int jp_time_cycle = 0x7f08035a;

        public static final int jp_timeline_due_later = 0x7f08035b;

        public static final int jp_timeline_due_now = 0x7f08035c;

        public static final int jp_timeline_paid = 0x7f08035d;

        public static final int jp_times_point = 0x7f08035e;

        public static final int jp_toggle_off = 0x7f08035f;

        public static final int jp_toggle_on = 0x7f080360;

        public static final int jp_upi_branding_logo = 0x7f080361;

        public static final int jp_upi_flash = 0x7f080362;

        public static final int jp_upi_logo = 0x7f080363;

        public static final int jp_validate_vpa = 0x7f080364;

        public static final int jp_verifying_sim = 0x7f080365;

        public static final int jp_verifying_sim_bar1 = 0x7f080366;

        public static final int jp_verifying_sim_bar2 = 0x7f080367;

        public static final int jp_verifying_sim_bar3 = 0x7f080368;

        public static final int jp_visa_card_art = 0x7f080369;

        public static final int jp_wechatpay = 0x7f08036a;

        public static final int jp_whatsapp = 0x7f08036b;

        public static final int jp_white_cross = 0x7f08036c;

        public static final int jp_white_tick = 0x7f08036d;

        public static final int jp_yespay_autopay_p2m = 0x7f08036e;

        public static final int jp_yespay_p2m = 0x7f08036f;

        public static final int jp_zillion = 0x7f080370;

        public static final int dortarix = 0x7f080371;

        public static final int dortarix_arrow_up = 0x7f080372;

        public static final int dortarix_branding = 0x7f080373;

        public static final int dortarix_button_arrow = 0x7f080374;

        public static final int dortarix_check_off_focused_holo_dark = 0x7f080375;

        public static final int dortarix_check_on_focused_holo_dark = 0x7f080376;

        public static final int dortarix_cross = 0x7f080377;

        public static final int dortarix_eye_hide = 0x7f080378;

        public static final int dortarix_eye_show = 0x7f080379;

        public static final int dortarix_ic_lock = 0x7f08037a;

        public static final int dortarix_ic_sms = 0x7f08037b;

        public static final int dortarix_icon = 0x7f08037c;

        public static final int dortarix_info = 0x7f08037d;

        public static final int dortarix_logo = 0x7f08037e;

        public static final int dortarix_logo_blue = 0x7f08037f;

        public static final int dortarix_logo_full_white_resized = 0x7f080380;

        public static final int dortarix_safe = 0x7f080381;

        public static final int dortarix_safe_branding = 0x7f080382;

        public static final int dortarix_safe_grey = 0x7f080383;

        public static final int dortarix_safe_logo = 0x7f080384;

        public static final int dortarix_visa_blue = 0x7f080385;

        public static final int dortarix_warning = 0x7f080386;

        public static final int juspaylogo = 0x7f080387;

        public static final int loader = 0x7f0803a5;

        public static final int loyalty_rewards = 0x7f0803a7;

        public static final int mobile_upi = 0x7f0803b2;

        public static final int net_banking_icon = 0x7f0803c0;

        public static final int new_card_plus = 0x7f0803c1;

        public static final int no_balance_rewards = 0x7f0803c2;

        public static final int norupee_upi = 0x7f0803c3;

        public static final int noupiapp = 0x7f0803d1;

        public static final int offer_default_icon = 0x7f0803d2;

        public static final int offer_listitem_icon = 0x7f0803d3;

        public static final int om_postpaid_intro = 0x7f0803d6;

        public static final int page_broken = 0x7f0803e0;

        public static final int pay_later_icon = 0x7f0803e1;

        public static final int pay_rewards = 0x7f0803e2;

        public static final int payment_failed = 0x7f0803e3;

        public static final int paytm = 0x7f0803e4;

        public static final int phonepe = 0x7f0803e5;

        public static final int popup_delete_icon = 0x7f0803e6;

        public static final int power_by_dortarix = 0x7f0803e7;

        public static final int powered_axis = 0x7f0803e8;

        public static final int powered_by_dortarix = 0x7f0803e9;

        public static final int qrbutton = 0x7f0803ea;

        public static final int refresh = 0x7f0803ec;

        public static final int refresh_upi = 0x7f0803ed;

        public static final int registration_rewards = 0x7f0803ee;

        public static final int right_arrow = 0x7f0803ef;

        public static final int rolling1 = 0x7f0803f0;

        public static final int rupeesymbol = 0x7f0803f1;

        public static final int saved_card_lock = 0x7f0803f2;

        public static final int selected_indicator = 0x7f0803f5;

        public static final int smallupdate = 0x7f080402;

        public static final int success = 0x7f080403;

        public static final int success_green = 0x7f080404;

        public static final int switch_app = 0x7f080405;

        public static final int thundericon = 0x7f080409;

        public static final int tick = 0x7f08040a;

        public static final int toolbar_back_arrow = 0x7f08040b;

        public static final int twid_icon = 0x7f080413;

        public static final int upi_dortarix_logo = 0x7f080414;

        public static final int upi_logo = 0x7f080415;

        public static final int visa_background = 0x7f080419;

        public static final int visa_bolt = 0x7f08041a;

        public static final int visa_checkout = 0x7f08041b;

        public static final int visa_thunder = 0x7f08041c;

        public static final int wallet_icon = 0x7f08041d;

        public static final int warning_blue = 0x7f08041e;

        public static final int webfailed = 0x7f08041f;

        public static final int websucces = 0x7f080420;

        public static final int white_arrow_right = 0x7f080421;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int dortarix_da_keep = 0x7f110001;

        public static final int dortarix_static_res = 0x7f110004;

        private raw() {
        }
    }

    public static final class string {
        public static final int asset_aar_version = 0x7f12002d;

        public static final int asset_aar_version_bbinstant = 0x7f12002e;

        private string() {
        }
    }
}
