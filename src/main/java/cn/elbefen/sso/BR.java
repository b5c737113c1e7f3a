/*
 * Assigns each of 164 names a distinct int, from 0 for _all up to 163 for waitNumber, in steps of
 * one. The names are sorted by character code, so uppercase letters come before lowercase ones.
 * That order puts _all first and places every name that begins with m plus an uppercase letter
 * between leftTextColor and medicalNo. The class holds only these constants and no behavior.
 */
package cn.elbefen.sso;

/**
 * Each value equals the name's position in the sorted list, so inserting a new name in order would
 * change the value of every name after it.
 */
public class BR {
  /**
   * _all sorts before accept because the underscore has a lower character code than any lowercase
   * letter.
   */
  public static final int _all                        = 0;
  public static final int accept                      = 1;
  public static final int age                         = 2;
  public static final int ageShowText                 = 3;
  public static final int birthday                    = 4;
  public static final int checkSave                   = 5;
  public static final int clickButtom                 = 6;
  public static final int consultNum                  = 7;
  public static final int consultVideoNum             = 8;
  public static final int dataStatisticsClick         = 9;
  public static final int dataStatisticsOpen          = 10;
  public static final int dataStatisticsShow          = 11;
  public static final int dateStr                     = 12;
  public static final int defaultIcon                 = 13;
  public static final int deleteStatus                = 14;
  public static final int direction                   = 15;
  public static final int docAccountId                = 16;
  public static final int doctorDesc                  = 17;
  public static final int doctorDesignation           = 18;
  public static final int doctorDetail                = 19;
  public static final int doctorId                    = 20;
  public static final int doctorLevel                 = 21;
  public static final int doctorName                  = 22;
  public static final int doctorPhoto                 = 23;
  public static final int fastNum                     = 24;
  public static final int fileSignatureId             = 25;
  public static final int globalHost                  = 26;
  public static final int globalName                  = 27;
  public static final int groupId                     = 28;
  public static final int id                          = 29;
  public static final int idNo                        = 30;
  public static final int ihStaffSubjectName          = 31;
  public static final int imageName                   = 32;
  public static final int imageTextNum                = 33;
  public static final int imageTitleUrl               = 34;
  public static final int imageUrl                    = 35;
  public static final int infoPhoto                   = 36;
  public static final int infoRemark                  = 37;
  public static final int infoStatue                  = 38;
  public static final int infoText                    = 39;
  public static final int isLeader                    = 40;
  public static final int isOutsideDoctor             = 41;
  public static final int isPatientIm                 = 42;
  public static final int isUpper                     = 43;
  public static final int lastMessage                 = 44;
  public static final int leftBackground              = 45;
  public static final int leftImage                   = 46;
  public static final int leftTextColor               = 47;
  /**
   * Here m is followed by an uppercase letter, which sorts before the lowercase e of medicalNo, so
   * this block runs from mActivity to mWorkkSettingLayoutViewModel.
   */
  public static final int mActivity                   = 48;
  public static final int mAdapterDoctorCard          = 49;
  public static final int mAdapterMemberCollectList   = 50;
  public static final int mAdapterTeamIhc             = 51;
  public static final int mAdapterWorkSettting        = 52;
  public static final int mAdaterIhcMemberSelect      = 53;
  public static final int mAdaterMessageList          = 54;
  public static final int mCallPhoneDialog            = 55;
  public static final int mCollectMemnerViewModel     = 56;
  public static final int mDoctorCard                 = 57;
  public static final int mDoctorCardViewModel        = 58;
  public static final int mHomeShow                   = 59;
  public static final int mHomeVideoCountInfo         = 60;
  public static final int mIhcItem                    = 61;
  public static final int mIhcType                    = 62;
  public static final int mMemberPersionItemList      = 63;
  public static final int mMemberSelectModel          = 64;
  public static final int mMessageListModel           = 65;
  public static final int mMineSettingModel           = 66;
  public static final int mMineTelephoneModel         = 67;
  public static final int mOrderMangeWaitModel        = 68;
  public static final int mPatientResp                = 69;
  public static final int mPushImageModel             = 70;
  public static final int mRecommendMallInfoModel     = 71;
  public static final int mRespDoctorInfo             = 72;
  public static final int mSearchDataItem             = 73;
  public static final int mSetttingModel              = 74;
  public static final int mShowDoctorModel            = 75;
  public static final int mSwitchGloabl               = 76;
  public static final int mTeamIhc                    = 77;
  public static final int mTeamIhcViewModel           = 78;
  public static final int mTeamSelectModel            = 79;
  public static final int mTeletextOrderInfo          = 80;
  public static final int mUploadButtomModel          = 81;
  public static final int mUseDragModel               = 82;
  public static final int mVideoConvertModel          = 83;
  public static final int mVideoEditTextModel         = 84;
  public static final int mVideoSelectModel           = 85;
  public static final int mWorkSetttingModel          = 86;
  public static final int mWorkSetttingModelList      = 87;
  /**
   * It follows mWorkSetttingModelList because lowercase k sorts after uppercase S.
   */
  public static final int mWorkkSettingLayoutViewModel= 88;
  public static final int medicalNo                   = 89;
  public static final int memberSelectModelLList      = 90;
  public static final int memberType                  = 91;
  public static final int messageListModelList        = 92;
  public static final int messageTitle                = 93;
  public static final int messageUpdateTime           = 94;
  public static final int minimumPrice                = 95;
  public static final int mobile                      = 96;
  public static final int myPhone                     = 97;
  public static final int name                        = 98;
  public static final int nickName                    = 99;
  public static final int normalColor                 = 100;
  public static final int num                         = 101;
  public static final int openMineSetttting           = 102;
  public static final int openUseSettting             = 103;
  public static final int orgId                       = 104;
  public static final int orgName                     = 105;
  public static final int outpatientNum               = 106;
  public static final int participantsNum             = 107;
  /**
   * patientId follows participantsNum because r sorts before t at the fourth letter.
   */
  public static final int patientId                   = 108;
  public static final int patientNumber               = 109;
  public static final int patientResp                 = 110;
  public static final int phone                       = 111;
  public static final int photo                       = 112;
  public static final int picture                     = 113;
  public static final int planId                      = 114;
  public static final int price                       = 115;
  public static final int pushType                    = 116;
  public static final int resourId                    = 117;
  public static final int rightBackground             = 118;
  public static final int rightImage                  = 119;
  public static final int rightTextColor              = 120;
  public static final int selectEnable                = 121;
  public static final int selectModel                 = 122;
  public static final int serviceName                 = 123;
  public static final int sex                         = 124;
  public static final int showItem                    = 125;
  public static final int showList                    = 126;
  public static final int showPhone                   = 127;
  public static final int showSelctShop               = 128;
  /**
   * showSelctShop precedes showSelect because c sorts before e at the ninth letter.
   */
  public static final int showSelect                  = 129;
  public static final int showTimeOutNoInquiry        = 130;
  public static final int showUseSetting              = 131;
  public static final int signInViewModel             = 132;
  public static final int skillsTitle1Name            = 133;
  public static final int skillsTitle2Name            = 134;
  public static final int socialIdNo                  = 135;
  public static final int socialSecurityNo            = 136;
  public static final int staffRecordRelations        = 137;
  public static final int strMinimuPrice              = 138;
  public static final int teamIhc                     = 139;
  public static final int telephoneConsultNum         = 140;
  /**
   * telephoneConsultNum precedes this name because uppercase N sorts before lowercase a.
   */
  public static final int telephoneConsultationNum    = 141;
  public static final int tenantId                    = 142;
  public static final int tenantName                  = 143;
  public static final int tenantSubjectName           = 144;
  public static final int tiemTitleName               = 145;
  public static final int timetimestamp               = 146;
  public static final int titleNameIm                 = 147;
  public static final int titleUpload                 = 148;
  public static final int titleUrl                    = 149;
  public static final int totalBytes                  = 150;
  public static final int type                        = 151;
  public static final int unReadNumber                = 152;
  public static final int uploadBytes                 = 153;
  public static final int userBean                    = 154;
  public static final int vdieoEditText               = 155;
  public static final int videoAcrossConverrtt        = 156;
  public static final int videoName                   = 157;
  public static final int videoNum                    = 158;
  public static final int videoPath                   = 159;
  public static final int videoType                   = 160;
  public static final int videoVerticalConvert        = 161;
  public static final int visitNumber                 = 162;
  public static final int waitNumber                  = 163;
}
