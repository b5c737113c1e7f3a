/*
 * Resolves data binding lookups for this app's layouts through fixed tables and keeps no instance
 * state. getLayoutId turns a root view's tag string into a layout id. getDataBinder turns that id
 * into a binding by calling the matching class's static bind on the inflated view, so a caller
 * holding only a tag can chain the two. convertBrIdToString turns a numeric property id back into
 * its name through a static array. Unknown input gives 0 or null rather than an exception, so
 * callers must check each result.
 */
package android.databinding;

import android.view.View;

import cn.elbefen.core.mvvm.AdapterWorkSettingBinding;
import cn.elbefen.core.mvvm.BindAccountBinding;
import cn.elbefen.core.mvvm.BindComlpeteBinding;
import cn.elbefen.core.mvvm.CallPhoneDialogBinding;
import cn.elbefen.core.mvvm.ChatDoctorCardDateBinding;
import cn.elbefen.core.mvvm.DoctorTitleBinding;
import cn.elbefen.core.mvvm.HomePageCenterBinding;
import cn.elbefen.core.mvvm.HomePageTitleBinding;
import cn.elbefen.core.mvvm.LayoutColloctMemnerBinding;
import cn.elbefen.core.mvvm.LayoutDoctorCardBinding;
import cn.elbefen.core.mvvm.LayoutHomeLoginBinding;
import cn.elbefen.core.mvvm.LiveVideoShowBinding;
import cn.elbefen.core.mvvm.MemberIHCItemBinding;
import cn.elbefen.core.mvvm.MessageLayoutBinding;
import cn.elbefen.core.mvvm.MessageListImBinding;
import cn.elbefen.core.mvvm.MineCenterBinding;
import cn.elbefen.core.mvvm.MineSettingBinding;
import cn.elbefen.core.mvvm.MineTelephoneBinding;
import cn.elbefen.core.mvvm.MineTitleBinding;
import cn.elbefen.core.mvvm.MineUseDragSetttingBinding;
import cn.elbefen.core.mvvm.OrderMangeWaitBinding;
import cn.elbefen.core.mvvm.OrderSeettingBinding;
import cn.elbefen.core.mvvm.PatientTitleBinding;
import cn.elbefen.core.mvvm.PushSettingSpBinding;
import cn.elbefen.core.mvvm.PushSettingWaitBinding;
import cn.elbefen.core.mvvm.PushSettingmodelBinding;
import cn.elbefen.core.mvvm.SearchMemberItemBinding;
import cn.elbefen.core.mvvm.SearchPatientItemBinding;
import cn.elbefen.core.mvvm.SeettingBinding;
import cn.elbefen.core.mvvm.SwitchGlobalBinding;
import cn.elbefen.core.mvvm.TeamIhcAdaterBinding;
import cn.elbefen.core.mvvm.TeamIhcBinding;
import cn.elbefen.core.mvvm.TeamIhcSelectAdaterBinding;
import cn.elbefen.core.mvvm.TeamIhcSelectBinding;
import cn.elbefen.core.mvvm.VideoConvertBinding;
import cn.elbefen.core.mvvm.VideoEditTTextBinding;
import cn.elbefen.core.mvvm.VideoRecommandShopBinding;
import cn.elbefen.core.mvvm.VideoSelectBinding;
import cn.elbefen.core.mvvm.VideoUploadButtomBinding;
import cn.elbefen.core.mvvm.WorklayoutSettingBinding;
import cn.elbefen.sso.mvvm.PushBinding;
import cn.elbefen.sysdk.R;

import com.tencent.qcloud.tim.uikit.DoctorCardItemBinding;

/**
 * Maps layout resource ids and layout tag strings to their generated binding classes, and BR ids
 * back to property names. The layouts come from two R classes, this module's and
 * cn.elbefen.core's, so both sets of ids meet in one table.
 */
class DataBinderMapper {
   final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Calls the static bind of the binding class for layoutId, passing the inflated root view and
   * the component. The switch has no default, so any id not listed, including the 0 that
   * getLayoutId returns for an unknown tag, ends at the null below. Binding class names do not
   * follow layout names, so find a layout's binding by its case, not by its name:
   * layout_doctor_show_detail, for example, yields LiveVideoShowBinding.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // Cases mix constants from this module's R and from cn.elbefen.core.R. All ids must be
    // distinct, since Java rejects duplicate case labels. Adding a layout here also needs a
    // matching tag entry in getLayoutId.
    switch(layoutId) {
                // Example: getDataBinder(c, v, R.layout.adapter_doctor_card) returns
                // ChatDoctorCardDateBinding.bind(v, c). The view passed in should be a root
                // inflated from that same layout.
                case  R.layout.adapter_doctor_card: {
          return  ChatDoctorCardDateBinding.bind(view, bindingComponent);
        }
                case  R.layout.adapter_ihc_member_select: {
          return  TeamIhcSelectAdaterBinding.bind(view, bindingComponent);
        }
                case  R.layout.adapter_item_mine_ihc: {
          return  MemberIHCItemBinding.bind(view, bindingComponent);
        }
                case  R.layout.adapter_team_ihc: {
          return  TeamIhcAdaterBinding.bind(view, bindingComponent);
        }
                case  R.layout.adapter_work_setting: {
          return  AdapterWorkSettingBinding.bind(view, bindingComponent);
        }
                case  R.layout.ayout_account_bind: {
          return  BindAccountBinding.bind(view, bindingComponent);
        }
                // One of three cases keyed by cn.elbefen.core's R rather than this module's. Its
                // binding class is imported from a separate UI kit package, not from
                // cn.elbefen.core.mvvm like most of the others.
                case  cn.elbefen.core.R.layout.chat_item_doctor_card_layout: {
          return  DoctorCardItemBinding.bind(view, bindingComponent);
        }
                case  R.layout.dialog_call_phone: {
          return  CallPhoneDialogBinding.bind(view, bindingComponent);
        }
                case  R.layout.home_login_layout: {
          return  LayoutHomeLoginBinding.bind(view, bindingComponent);
        }
                case  R.layout.home_page_center: {
          return  HomePageCenterBinding.bind(view, bindingComponent);
        }
                case  R.layout.home_page_title: {
          return  HomePageTitleBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_complete_bind: {
          return  BindComlpeteBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_doctor_card: {
          return  LayoutDoctorCardBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_doctor_show_detail: {
          return  LiveVideoShowBinding.bind(view, bindingComponent);
        }
                // layout_edit_video and layout_edit_video_push map to two different classes,
                // VideoEditTTextBinding and VideoSelectBinding. The shared name prefix does not
                // mean a shared binding.
                case  R.layout.layout_edit_video: {
          return  VideoEditTTextBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_edit_video_push: {
          return  VideoSelectBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_ihc_team: {
          return  TeamIhcBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_member_collect: {
          return  LayoutColloctMemnerBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_member_select: {
          return  TeamIhcSelectBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_message_list: {
          return  MessageLayoutBinding.bind(view, bindingComponent);
        }
                // layout_myinvatation_title yields DoctorTitleBinding, another case where the
                // binding's name gives no hint of its layout.
                case  R.layout.layout_myinvatation_title: {
          return  DoctorTitleBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_order_manage_wait: {
          return  OrderMangeWaitBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_order_setting_model: {
          return  OrderSeettingBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_patient_title: {
          return  PatientTitleBinding.bind(view, bindingComponent);
        }
                // Another core layout, but its binding comes from cn.elbefen.sso.mvvm. The layout
                // id and the binding class can live in different packages, so moving either one
                // means editing the import and this case together.
                case  cn.elbefen.core.R.layout.layout_push_item: {
          return  PushBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_search_common_list_item: {
          return  SearchMemberItemBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_search_patient_list_item: {
          return  SearchPatientItemBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_setting_model: {
          return  SeettingBinding.bind(view, bindingComponent);
        }
                // The three push-setting layouts each get their own binding class. Their names
                // differ only by suffix, so they are easy to mix up when editing.
                case  R.layout.layout_setting_push: {
          return  PushSettingmodelBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_setting_push_sp: {
          return  PushSettingSpBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_setting_push_wait: {
          return  PushSettingWaitBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_shop_recommend: {
          return  VideoRecommandShopBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_show_setting: {
          return  MineSettingBinding.bind(view, bindingComponent);
        }
                // The third layout taken from cn.elbefen.core.R. SwitchGlobalBinding itself sits
                // in cn.elbefen.core.mvvm with most of the other bindings.
                case  cn.elbefen.core.R.layout.layout_switch_global: {
          return  SwitchGlobalBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_telephone_list: {
          return  MineTelephoneBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_upload_buttom: {
          return  VideoUploadButtomBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_upload_convert: {
          return  VideoConvertBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_use_drug_setting: {
          return  MineUseDragSetttingBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_work_setting: {
          return  WorklayoutSettingBinding.bind(view, bindingComponent);
        }
                case  R.layout.message_item_adapter: {
          return  MessageListImBinding.bind(view, bindingComponent);
        }
                case  R.layout.mine_center_layout: {
          return  MineCenterBinding.bind(view, bindingComponent);
        }
                case  R.layout.mine_layout_title: {
          return  MineTitleBinding.bind(view, bindingComponent);
        }
    }
    // Reached for any id not matched above. Callers get null rather than an exception and must
    // check the result before use.
    return null;
  }

  /**
   * Multi-root form. No layout in this table is handled here, so it returns null for every id and
   * every views array, null or empty included.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a root view's tag into a layout id. Every tag listed has the form "layout/<layout
   * name>_0", so a variant such as "layout/home_page_title_1" matches nothing. Each tag resolves
   * to the same R constant, core or local, that a getDataBinder case handles. A nonzero result can
   * therefore be passed straight to getDataBinder.
   */
  int getLayoutId(String tag) {
    // A view without a tag yields 0 here, before hashCode would be called on null.
    if (tag == null) {
      return 0;
    }
    // Switching on the string's hash jumps to at most one case instead of comparing the tag
    // against every entry in turn. The equals inside each case then confirms the match.
    final int code = tag.hashCode();
    switch(code) {
            // Each case value is the hashCode of the single string its equals checks. A tag that
            // only collides with that value fails equals and breaks out to the 0 at the end. If
            // two listed tags ever shared a hash, both equals checks would have to go in one case,
            // because duplicate case labels do not compile. The order of the cases has no effect
            // on the result.
            case -2060749680: {
        if(tag.equals("layout/layout_upload_buttom_0")) {
          return  R.layout.layout_upload_buttom;
        }
        break;
      }
            case -2048874482: {
        if(tag.equals("layout/ayout_account_bind_0")) {
          return  R.layout.ayout_account_bind;
        }
        break;
      }
            case -1897910870: {
        if(tag.equals("layout/layout_setting_push_0")) {
          return  R.layout.layout_setting_push;
        }
        break;
      }
            case -1888143212: {
        // This tag and two others resolve through cn.elbefen.core.R. The R prefix here must match
        // the one in getDataBinder's case for the same layout, or the two methods would disagree
        // on the id.
        if(tag.equals("layout/chat_item_doctor_card_layout_0")) {
          return  cn.elbefen.core.R.layout.chat_item_doctor_card_layout;
        }
        break;
      }
            case -1768506688: {
        if(tag.equals("layout/adapter_item_mine_ihc_0")) {
          return  R.layout.adapter_item_mine_ihc;
        }
        break;
      }
            case -1754591692: {
        if(tag.equals("layout/layout_shop_recommend_0")) {
          return  R.layout.layout_shop_recommend;
        }
        break;
      }
            case -1711137004: {
        if(tag.equals("layout/layout_setting_push_sp_0")) {
          return  R.layout.layout_setting_push_sp;
        }
        break;
      }
            case -1710862511: {
        if(tag.equals("layout/layout_doctor_card_0")) {
          return  R.layout.layout_doctor_card;
        }
        break;
      }
            case -1704163689: {
        if(tag.equals("layout/layout_myinvatation_title_0")) {
          return  R.layout.layout_myinvatation_title;
        }
        break;
      }
            case -1553908965: {
        if(tag.equals("layout/layout_setting_model_0")) {
          return  R.layout.layout_setting_model;
        }
        break;
      }
            case -1543115237: {
        // Example: "layout/home_page_center_0" lands in this case, passes equals and returns
        // R.layout.home_page_center, which getDataBinder then turns into HomePageCenterBinding.
        if(tag.equals("layout/home_page_center_0")) {
          return  R.layout.home_page_center;
        }
        break;
      }
            case -1353117818: {
        if(tag.equals("layout/layout_member_collect_0")) {
          return  R.layout.layout_member_collect;
        }
        break;
      }
            case -1062259864: {
        if(tag.equals("layout/adapter_team_ihc_0")) {
          return  R.layout.adapter_team_ihc;
        }
        break;
      }
            case -991044830: {
        if(tag.equals("layout/layout_member_select_0")) {
          return  R.layout.layout_member_select;
        }
        break;
      }
            case -751818700: {
        if(tag.equals("layout/layout_doctor_show_detail_0")) {
          return  R.layout.layout_doctor_show_detail;
        }
        break;
      }
            case -748700097: {
        if(tag.equals("layout/layout_order_manage_wait_0")) {
          return  R.layout.layout_order_manage_wait;
        }
        break;
      }
            case -631283761: {
        if(tag.equals("layout/layout_show_setting_0")) {
          return  R.layout.layout_show_setting;
        }
        break;
      }
            case -595041570: {
        if(tag.equals("layout/mine_center_layout_0")) {
          return  R.layout.mine_center_layout;
        }
        break;
      }
            case -498245100: {
        if(tag.equals("layout/home_page_title_0")) {
          return  R.layout.home_page_title;
        }
        break;
      }
            case -473446036: {
        if(tag.equals("layout/home_login_layout_0")) {
          return  R.layout.home_login_layout;
        }
        break;
      }
            case -200227222: {
        if(tag.equals("layout/layout_use_drug_setting_0")) {
          return  R.layout.layout_use_drug_setting;
        }
        break;
      }
            case -45832453: {
        if(tag.equals("layout/mine_layout_title_0")) {
          return  R.layout.mine_layout_title;
        }
        break;
      }
            case -26619838: {
        if(tag.equals("layout/adapter_ihc_member_select_0")) {
          return  R.layout.adapter_ihc_member_select;
        }
        break;
      }
            case 63455971: {
        if(tag.equals("layout/layout_work_setting_0")) {
          return  R.layout.layout_work_setting;
        }
        break;
      }
            case 179993718: {
        if(tag.equals("layout/layout_upload_convert_0")) {
          return  R.layout.layout_upload_convert;
        }
        break;
      }
            case 531488919: {
        if(tag.equals("layout/layout_message_list_0")) {
          return  R.layout.layout_message_list;
        }
        break;
      }
            case 575981777: {
        if(tag.equals("layout/message_item_adapter_0")) {
          return  R.layout.message_item_adapter;
        }
        break;
      }
            case 601737732: {
        if(tag.equals("layout/layout_search_patient_list_item_0")) {
          return  R.layout.layout_search_patient_list_item;
        }
        break;
      }
            case 670843564: {
        if(tag.equals("layout/layout_setting_push_wait_0")) {
          return  R.layout.layout_setting_push_wait;
        }
        break;
      }
            case 754926074: {
        if(tag.equals("layout/layout_telephone_list_0")) {
          return  R.layout.layout_telephone_list;
        }
        break;
      }
            case 808443852: {
        if(tag.equals("layout/adapter_doctor_card_0")) {
          return  R.layout.adapter_doctor_card;
        }
        break;
      }
            case 848287943: {
        if(tag.equals("layout/layout_edit_video_0")) {
          return  R.layout.layout_edit_video;
        }
        break;
      }
            case 852541896: {
        if(tag.equals("layout/adapter_work_setting_0")) {
          return  R.layout.adapter_work_setting;
        }
        break;
      }
            case 982607320: {
        if(tag.equals("layout/layout_search_common_list_item_0")) {
          return  R.layout.layout_search_common_list_item;
        }
        break;
      }
            case 1276929241: {
        if(tag.equals("layout/layout_ihc_team_0")) {
          return  R.layout.layout_ihc_team;
        }
        break;
      }
            case 1301690425: {
        if(tag.equals("layout/layout_push_item_0")) {
          return  cn.elbefen.core.R.layout.layout_push_item;
        }
        break;
      }
            case 1340991472: {
        if(tag.equals("layout/dialog_call_phone_0")) {
          return  R.layout.dialog_call_phone;
        }
        break;
      }
            case 1452255807: {
        if(tag.equals("layout/layout_patient_title_0")) {
          return  R.layout.layout_patient_title;
        }
        break;
      }
            case 1482077156: {
        if(tag.equals("layout/layout_complete_bind_0")) {
          return  R.layout.layout_complete_bind;
        }
        break;
      }
            case 1829259796: {
        if(tag.equals("layout/layout_edit_video_push_0")) {
          return  R.layout.layout_edit_video_push;
        }
        break;
      }
            case 1876289578: {
        if(tag.equals("layout/layout_order_setting_model_0")) {
          return  R.layout.layout_order_setting_model;
        }
        break;
      }
            case 1982135471: {
        if(tag.equals("layout/layout_switch_global_0")) {
          return  cn.elbefen.core.R.layout.layout_switch_global;
        }
        break;
      }
    }
    // Not-found result, for an unknown tag or a hash hit whose string differs. Android never
    // assigns 0 as a resource id, so it cannot be mistaken for a real layout.
    return 0;
  }

  /**
   * Maps a numeric BR id to its property name by using the id directly as an index into sKeys.
   * Example: 0 gives "_all" and 1 gives "accept". An id of -1, or any id equal to or above the
   * array length, gives null instead of an ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    // Both bounds are needed, since a negative index throws just as one past the end does.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

    /**
     * Holding the table in a nested class means the array is built only when convertBrIdToString
     * first touches it, through Java's lazy class initialization.
     */
    private static class InnerBrLookup {
        /**
         * Position is the id: the name at index n belongs to the property whose BR id is n, so the
         * order must match the ids callers pass. Inserting or removing a name shifts every later
         * index, and convertBrIdToString then returns the wrong name for those ids.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"accept"
            ,"age"
            ,"ageShowText"
            ,"birthday"
            ,"checkSave"
            ,"clickButtom"
            ,"consultNum"
            ,"consultVideoNum"
            ,"dataStatisticsClick"
            ,"dataStatisticsOpen"
            ,"dataStatisticsShow"
            ,"dateStr"
            ,"defaultIcon"
            ,"deleteStatus"
            ,"direction"
            ,"docAccountId"
            ,"doctorDesc"
            ,"doctorDesignation"
            ,"doctorDetail"
            ,"doctorId"
            ,"doctorLevel"
            ,"doctorName"
            ,"doctorPhoto"
            ,"fastNum"
            ,"fileSignatureId"
            ,"globalHost"
            ,"globalName"
            ,"groupId"
            ,"id"
            ,"idNo"
            ,"ihStaffSubjectName"
            ,"imageName"
            ,"imageTextNum"
            ,"imageTitleUrl"
            ,"imageUrl"
            ,"infoPhoto"
            ,"infoRemark"
            ,"infoStatue"
            ,"infoText"
            ,"isLeader"
            ,"isOutsideDoctor"
            ,"isPatientIm"
            ,"isUpper"
            ,"lastMessage"
            ,"leftBackground"
            ,"leftImage"
            ,"leftTextColor"
            ,"mActivity"
            ,"mAdapterDoctorCard"
            ,"mAdapterMemberCollectList"
            ,"mAdapterTeamIhc"
            ,"mAdapterWorkSettting"
            ,"mAdaterIhcMemberSelect"
            ,"mAdaterMessageList"
            ,"mCallPhoneDialog"
            ,"mCollectMemnerViewModel"
            ,"mDoctorCard"
            ,"mDoctorCardViewModel"
            ,"mHomeShow"
            ,"mHomeVideoCountInfo"
            ,"mIhcItem"
            ,"mIhcType"
            ,"mMemberPersionItemList"
            ,"mMemberSelectModel"
            ,"mMessageListModel"
            ,"mMineSettingModel"
            ,"mMineTelephoneModel"
            ,"mOrderMangeWaitModel"
            ,"mPatientResp"
            ,"mPushImageModel"
            ,"mRecommendMallInfoModel"
            ,"mRespDoctorInfo"
            ,"mSearchDataItem"
            ,"mSetttingModel"
            ,"mShowDoctorModel"
            ,"mSwitchGloabl"
            ,"mTeamIhc"
            ,"mTeamIhcViewModel"
            ,"mTeamSelectModel"
            ,"mTeletextOrderInfo"
            ,"mUploadButtomModel"
            ,"mUseDragModel"
            ,"mVideoConvertModel"
            ,"mVideoEditTextModel"
            ,"mVideoSelectModel"
            ,"mWorkSetttingModel"
            ,"mWorkSetttingModelList"
            ,"mWorkkSettingLayoutViewModel"
            ,"medicalNo"
            ,"memberSelectModelLList"
            ,"memberType"
            ,"messageListModelList"
            ,"messageTitle"
            ,"messageUpdateTime"
            ,"minimumPrice"
            ,"mobile"
            ,"myPhone"
            ,"name"
            ,"nickName"
            ,"normalColor"
            ,"num"
            ,"openMineSetttting"
            ,"openUseSettting"
            ,"orgId"
            ,"orgName"
            ,"outpatientNum"
            ,"participantsNum"
            ,"patientId"
            ,"patientNumber"
            ,"patientResp"
            ,"phone"
            ,"photo"
            ,"picture"
            ,"planId"
            ,"price"
            ,"pushType"
            ,"resourId"
            ,"rightBackground"
            ,"rightImage"
            ,"rightTextColor"
            ,"selectEnable"
            ,"selectModel"
            ,"serviceName"
            ,"sex"
            ,"showItem"
            ,"showList"
            ,"showPhone"
            ,"showSelctShop"
            ,"showSelect"
            ,"showTimeOutNoInquiry"
            ,"showUseSetting"
            ,"signInViewModel"
            ,"skillsTitle1Name"
            ,"skillsTitle2Name"
            ,"socialIdNo"
            ,"socialSecurityNo"
            ,"staffRecordRelations"
            ,"strMinimuPrice"
            ,"teamIhc"
            ,"telephoneConsultNum"
            ,"telephoneConsultationNum"
            ,"tenantId"
            ,"tenantName"
            ,"tenantSubjectName"
            ,"tiemTitleName"
            ,"timetimestamp"
            ,"titleNameIm"
            ,"titleUpload"
            ,"titleUrl"
            ,"totalBytes"
            ,"type"
            ,"unReadNumber"
            ,"uploadBytes"
            ,"userBean"
            ,"vdieoEditText"
            ,"videoAcrossConverrtt"
            ,"videoName"
            ,"videoNum"
            ,"videoPath"
            ,"videoType"
            ,"videoVerticalConvert"
            ,"visitNumber"
            ,"waitNumber"
        };
    }
}
