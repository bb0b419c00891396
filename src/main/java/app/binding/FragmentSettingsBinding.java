/*
 * Gives typed access to the views of the settings layout, so callers do not have to look each one
 * up by ID themselves. The inflate method inflates the layout and, if asked, adds it to a parent,
 * then passes the root to bind. The bind method searches below that root for each required view in
 * a fixed order and stops at the first one it cannot find. It builds an instance only when every
 * lookup succeeds; otherwise it throws an exception naming the missing resource. The finished
 * object is immutable: every view reference is final and set once through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.SwitchCF;
import com.valtevel.brasarex.customviews.TextViewCF;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from inflate or bind, because the constructor is private, so every instance
 * that exists has all its view references filled in.
 */
public final class FragmentSettingsBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRootView; bind casts it to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF addSession;

  @NonNull
  public final SwitchCF allowChat;

  @NonNull
  public final SwitchCF allowFingerprint;

  @NonNull
  public final SwitchCF allowYdevMode;

  @NonNull
  public final LinearLayout appLinksSection;

  @NonNull
  public final TextViewCF appLinksSettings;

  @NonNull
  public final TextViewCF appLinksSettingsSteps;

  @NonNull
  public final TextViewCF blockUser;

  @NonNull
  public final TextViewCF changeLanguage;

  @NonNull
  public final TextViewCF changePassword;

  @NonNull
  public final TextViewCF changeSecurityPin;

  @NonNull
  public final TextViewCF cleanCache;

  @NonNull
  public final TextViewCF cleanYdevCache;

  @NonNull
  public final TextViewCF currentHost;

  @NonNull
  public final TextViewCF currentHostTitle;

  @NonNull
  public final TextViewCF digitalDisconnection;

  @NonNull
  public final ImageView firebaseCopyIcon;

  @NonNull
  public final TextViewCF firebaseTitle;

  @NonNull
  public final TextViewCF firebaseToken;

  @NonNull
  public final TextViewCF help;

  @NonNull
  public final TextViewCF homeContent;

  @NonNull
  public final TextViewCF lastLoginDate;

  @NonNull
  public final LinearLayout layoutChangeSession;

  @NonNull
  public final TextViewCF layoutDocuments;

  @NonNull
  public final LinearLayout layoutExperimental;

  @NonNull
  public final TextViewCF layoutFavourites;

  @NonNull
  public final LinearLayout layoutFingerprint;

  @NonNull
  public final LinearLayout layoutLegal;

  @NonNull
  public final LinearLayout layoutNotificationPush;

  @NonNull
  public final LinearLayout layoutOthers;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutSecurity;

  @NonNull
  public final LinearLayout layoutSessions;

  @NonNull
  public final RelativeLayout llAutoplayVideo;

  @NonNull
  public final RelativeLayout llShowDebugViews;

  @NonNull
  public final TextViewCF multimediaContent;

  @NonNull
  public final TextViewCF passwordExpiration;

  @NonNull
  public final LinearLayout protectedApps;

  @NonNull
  public final ImageView protectedAppsIcon;

  @NonNull
  public final TextViewCF protectedAppsInfo;

  @NonNull
  public final TextViewCF protectedAppsTitle;

  /**
   * Unlike most neighbouring text fields, this one is typed as the platform TextView, so only
   * TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView removeAccount;

  @NonNull
  public final TextViewCF reviewLegal;

  @NonNull
  public final TextViewCF sandbox;

  @NonNull
  public final TextViewCF selectHostTitle;

  @NonNull
  public final TextViewCF setupNotifications;

  @NonNull
  public final SwitchCF showDebugViews;

  /**
   * Typed as a platform Spinner, so adapter and selection handling use the standard AdapterView
   * API.
   */
  @NonNull
  public final Spinner spAutoplayOption;

  @NonNull
  public final TextViewCF titleAutoplay;

  @NonNull
  public final TextViewCF titleExperimental;

  @NonNull
  public final RelativeLayout titleHosts;

  @NonNull
  public final TextViewCF titleLegal;

  @NonNull
  public final TextViewCF titleNoti;

  @NonNull
  public final TextViewCF titleOther;

  @NonNull
  public final TextViewCF titlePrivateData;

  @NonNull
  public final TextViewCF titleSecurity;

  @NonNull
  public final TextViewCF titleSession;

  @NonNull
  public final TextViewCF version;

  /**
   * Stores the references without checking them. Correctness depends on bind passing the arguments
   * in exactly this parameter order. Many parameters share the type TextViewCF, so a swapped
   * argument would still compile and would silently attach the wrong view to a field.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF addSession,
      @NonNull SwitchCF allowChat, @NonNull SwitchCF allowFingerprint,
      @NonNull SwitchCF allowYdevMode, @NonNull LinearLayout appLinksSection,
      @NonNull TextViewCF appLinksSettings, @NonNull TextViewCF appLinksSettingsSteps,
      @NonNull TextViewCF blockUser, @NonNull TextViewCF changeLanguage,
      @NonNull TextViewCF changePassword, @NonNull TextViewCF changeSecurityPin,
      @NonNull TextViewCF cleanCache, @NonNull TextViewCF cleanYdevCache,
      @NonNull TextViewCF currentHost, @NonNull TextViewCF currentHostTitle,
      @NonNull TextViewCF digitalDisconnection, @NonNull ImageView firebaseCopyIcon,
      @NonNull TextViewCF firebaseTitle, @NonNull TextViewCF firebaseToken, @NonNull TextViewCF help,
      @NonNull TextViewCF homeContent, @NonNull TextViewCF lastLoginDate,
      @NonNull LinearLayout layoutChangeSession, @NonNull TextViewCF layoutDocuments,
      @NonNull LinearLayout layoutExperimental, @NonNull TextViewCF layoutFavourites,
      @NonNull LinearLayout layoutFingerprint, @NonNull LinearLayout layoutLegal,
      @NonNull LinearLayout layoutNotificationPush, @NonNull LinearLayout layoutOthers,
      @NonNull LinearLayout layoutPassword, @NonNull LinearLayout layoutSecurity,
      @NonNull LinearLayout layoutSessions, @NonNull RelativeLayout llAutoplayVideo,
      @NonNull RelativeLayout llShowDebugViews, @NonNull TextViewCF multimediaContent,
      @NonNull TextViewCF passwordExpiration, @NonNull LinearLayout protectedApps,
      @NonNull ImageView protectedAppsIcon, @NonNull TextViewCF protectedAppsInfo,
      @NonNull TextViewCF protectedAppsTitle, @NonNull TextView removeAccount,
      @NonNull TextViewCF reviewLegal, @NonNull TextViewCF sandbox,
      @NonNull TextViewCF selectHostTitle, @NonNull TextViewCF setupNotifications,
      @NonNull SwitchCF showDebugViews, @NonNull Spinner spAutoplayOption,
      @NonNull TextViewCF titleAutoplay, @NonNull TextViewCF titleExperimental,
      @NonNull RelativeLayout titleHosts, @NonNull TextViewCF titleLegal,
      @NonNull TextViewCF titleNoti, @NonNull TextViewCF titleOther,
      @NonNull TextViewCF titlePrivateData, @NonNull TextViewCF titleSecurity,
      @NonNull TextViewCF titleSession, @NonNull TextViewCF version) {
    // The assignments follow the parameter order. To add a view, update the field, this parameter
    // list, this assignment block, the lookup in bind and the argument in bind's constructor call
    // together, keeping the same position in each.
    this.rootView = rootView;
    this.addSession = addSession;
    this.allowChat = allowChat;
    this.allowFingerprint = allowFingerprint;
    this.allowYdevMode = allowYdevMode;
    this.appLinksSection = appLinksSection;
    this.appLinksSettings = appLinksSettings;
    this.appLinksSettingsSteps = appLinksSettingsSteps;
    this.blockUser = blockUser;
    this.changeLanguage = changeLanguage;
    this.changePassword = changePassword;
    this.changeSecurityPin = changeSecurityPin;
    this.cleanCache = cleanCache;
    this.cleanYdevCache = cleanYdevCache;
    this.currentHost = currentHost;
    this.currentHostTitle = currentHostTitle;
    this.digitalDisconnection = digitalDisconnection;
    this.firebaseCopyIcon = firebaseCopyIcon;
    this.firebaseTitle = firebaseTitle;
    this.firebaseToken = firebaseToken;
    this.help = help;
    this.homeContent = homeContent;
    this.lastLoginDate = lastLoginDate;
    this.layoutChangeSession = layoutChangeSession;
    this.layoutDocuments = layoutDocuments;
    this.layoutExperimental = layoutExperimental;
    this.layoutFavourites = layoutFavourites;
    this.layoutFingerprint = layoutFingerprint;
    this.layoutLegal = layoutLegal;
    this.layoutNotificationPush = layoutNotificationPush;
    this.layoutOthers = layoutOthers;
    this.layoutPassword = layoutPassword;
    this.layoutSecurity = layoutSecurity;
    this.layoutSessions = layoutSessions;
    this.llAutoplayVideo = llAutoplayVideo;
    this.llShowDebugViews = llShowDebugViews;
    this.multimediaContent = multimediaContent;
    this.passwordExpiration = passwordExpiration;
    this.protectedApps = protectedApps;
    this.protectedAppsIcon = protectedAppsIcon;
    this.protectedAppsInfo = protectedAppsInfo;
    this.protectedAppsTitle = protectedAppsTitle;
    this.removeAccount = removeAccount;
    this.reviewLegal = reviewLegal;
    this.sandbox = sandbox;
    this.selectHostTitle = selectHostTitle;
    this.setupNotifications = setupNotifications;
    this.showDebugViews = showDebugViews;
    this.spAutoplayOption = spAutoplayOption;
    this.titleAutoplay = titleAutoplay;
    this.titleExperimental = titleExperimental;
    this.titleHosts = titleHosts;
    this.titleLegal = titleLegal;
    this.titleNoti = titleNoti;
    this.titleOther = titleOther;
    this.titlePrivateData = titlePrivateData;
    this.titleSecurity = titleSecurity;
    this.titleSession = titleSession;
    this.version = version;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the root produced by inflate when
   * that path was used; a fragment would normally return this from its view-creation callback.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Three-argument entry point. If attachToParent is true, parent must be non-null, because
   * parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching is requested. A non-null parent
    // still lets LayoutInflater build layout params that suit that parent, and the returned View
    // is then the layout root itself rather than the parent. That is what bind expects.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attachment is done by hand after inflation, so the root is added exactly once and only on
    // request. With attachToParent false, the caller or a fragment manager adds it later.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required ID missing from the inflated layout makes bind throw here, so inflate never
    // returns a partly filled binding.
    return bind(root);
  }

  /**
   * Can also wrap a view tree that was inflated elsewhere. The rootView argument must be a
   * LinearLayout, because the constructor call casts it, and it must contain every required ID
   * below it. The first lookup that returns null ends the search and leads to the exception at the
   * end.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labeled block, so after a
    // break it still names the view that failed and can be turned into a resource name for the
    // error message.
    int id;
    // Labeled block used as a forward jump: any "break missingId" skips the constructor call and
    // falls through to the throw, while the success path returns from inside the block.
    missingId: {
      // Worked case: if add_session is present but allow_chat is missing, id holds R.id.allow_chat
      // when the break runs. The exception message then names allow_chat, not the last view that
      // was found.
      id = R.id.add_session;
      // The generic findChildViewById takes its return type from this declaration. A view that
      // exists under this ID but has an incompatible class fails with a ClassCastException at the
      // assignment, not with the missing-view exception.
      TextViewCF addSession = ViewBindings.findChildViewById(rootView, id);
      if (addSession == null) {
        break missingId;
      }

      id = R.id.allow_chat;
      SwitchCF allowChat = ViewBindings.findChildViewById(rootView, id);
      if (allowChat == null) {
        break missingId;
      }

      id = R.id.allow_fingerprint;
      SwitchCF allowFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (allowFingerprint == null) {
        break missingId;
      }

      id = R.id.allow_ydev_mode;
      SwitchCF allowYdevMode = ViewBindings.findChildViewById(rootView, id);
      if (allowYdevMode == null) {
        break missingId;
      }

      id = R.id.app_links_section;
      LinearLayout appLinksSection = ViewBindings.findChildViewById(rootView, id);
      if (appLinksSection == null) {
        break missingId;
      }

      id = R.id.app_links_settings;
      TextViewCF appLinksSettings = ViewBindings.findChildViewById(rootView, id);
      if (appLinksSettings == null) {
        break missingId;
      }

      id = R.id.app_links_settings_steps;
      TextViewCF appLinksSettingsSteps = ViewBindings.findChildViewById(rootView, id);
      if (appLinksSettingsSteps == null) {
        break missingId;
      }

      id = R.id.block_user;
      TextViewCF blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      // Field names are always camelCase, whatever the ID style: an ID already in camelCase, like
      // this one, keeps its spelling, while snake_case IDs such as change_security_pin become
      // changeSecurityPin.
      id = R.id.changeLanguage;
      TextViewCF changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.changePassword;
      TextViewCF changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_security_pin;
      TextViewCF changeSecurityPin = ViewBindings.findChildViewById(rootView, id);
      if (changeSecurityPin == null) {
        break missingId;
      }

      id = R.id.clean_cache;
      TextViewCF cleanCache = ViewBindings.findChildViewById(rootView, id);
      if (cleanCache == null) {
        break missingId;
      }

      id = R.id.clean_ydev_cache;
      TextViewCF cleanYdevCache = ViewBindings.findChildViewById(rootView, id);
      if (cleanYdevCache == null) {
        break missingId;
      }

      id = R.id.current_host;
      TextViewCF currentHost = ViewBindings.findChildViewById(rootView, id);
      if (currentHost == null) {
        break missingId;
      }

      id = R.id.current_host_title;
      TextViewCF currentHostTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentHostTitle == null) {
        break missingId;
      }

      id = R.id.digital_disconnection;
      TextViewCF digitalDisconnection = ViewBindings.findChildViewById(rootView, id);
      if (digitalDisconnection == null) {
        break missingId;
      }

      // Lookups do not depend on each other, so their order only decides which missing ID is
      // reported first. Every lookup still searches from the same rootView.
      id = R.id.firebase_copy_icon;
      ImageView firebaseCopyIcon = ViewBindings.findChildViewById(rootView, id);
      if (firebaseCopyIcon == null) {
        break missingId;
      }

      id = R.id.firebase_title;
      TextViewCF firebaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (firebaseTitle == null) {
        break missingId;
      }

      id = R.id.firebase_token;
      TextViewCF firebaseToken = ViewBindings.findChildViewById(rootView, id);
      if (firebaseToken == null) {
        break missingId;
      }

      id = R.id.help;
      TextViewCF help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.homeContent;
      TextViewCF homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.last_login_date;
      TextViewCF lastLoginDate = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginDate == null) {
        break missingId;
      }

      id = R.id.layout_change_session;
      LinearLayout layoutChangeSession = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeSession == null) {
        break missingId;
      }

      // The requested type, not the field name, decides what this lookup accepts: layoutDocuments
      // and layoutFavourites are TextViewCF, while other layout-named fields are LinearLayout.
      id = R.id.layout_documents;
      TextViewCF layoutDocuments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocuments == null) {
        break missingId;
      }

      id = R.id.layout_experimental;
      LinearLayout layoutExperimental = ViewBindings.findChildViewById(rootView, id);
      if (layoutExperimental == null) {
        break missingId;
      }

      id = R.id.layout_favourites;
      TextViewCF layoutFavourites = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavourites == null) {
        break missingId;
      }

      id = R.id.layout_fingerprint;
      LinearLayout layoutFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (layoutFingerprint == null) {
        break missingId;
      }

      id = R.id.layout_legal;
      LinearLayout layoutLegal = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegal == null) {
        break missingId;
      }

      id = R.id.layout_notification_push;
      LinearLayout layoutNotificationPush = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationPush == null) {
        break missingId;
      }

      id = R.id.layout_others;
      LinearLayout layoutOthers = ViewBindings.findChildViewById(rootView, id);
      if (layoutOthers == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_security;
      LinearLayout layoutSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurity == null) {
        break missingId;
      }

      id = R.id.layout_sessions;
      LinearLayout layoutSessions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessions == null) {
        break missingId;
      }

      // The ll-prefixed fields are typed as RelativeLayout, so code that changes their layout
      // params must use RelativeLayout.LayoutParams.
      id = R.id.ll_autoplay_video;
      RelativeLayout llAutoplayVideo = ViewBindings.findChildViewById(rootView, id);
      if (llAutoplayVideo == null) {
        break missingId;
      }

      id = R.id.ll_show_debug_views;
      RelativeLayout llShowDebugViews = ViewBindings.findChildViewById(rootView, id);
      if (llShowDebugViews == null) {
        break missingId;
      }

      id = R.id.multimediaContent;
      TextViewCF multimediaContent = ViewBindings.findChildViewById(rootView, id);
      if (multimediaContent == null) {
        break missingId;
      }

      id = R.id.passwordExpiration;
      TextViewCF passwordExpiration = ViewBindings.findChildViewById(rootView, id);
      if (passwordExpiration == null) {
        break missingId;
      }

      id = R.id.protected_apps;
      LinearLayout protectedApps = ViewBindings.findChildViewById(rootView, id);
      if (protectedApps == null) {
        break missingId;
      }

      id = R.id.protected_apps_icon;
      ImageView protectedAppsIcon = ViewBindings.findChildViewById(rootView, id);
      if (protectedAppsIcon == null) {
        break missingId;
      }

      id = R.id.protected_apps_info;
      TextViewCF protectedAppsInfo = ViewBindings.findChildViewById(rootView, id);
      if (protectedAppsInfo == null) {
        break missingId;
      }

      id = R.id.protected_apps_title;
      TextViewCF protectedAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (protectedAppsTitle == null) {
        break missingId;
      }

      // The one plain TextView lookup. A view of any TextView subclass under this ID passes the
      // cast, so a layout change here is less constrained than for the TextViewCF lookups.
      id = R.id.remove_account;
      TextView removeAccount = ViewBindings.findChildViewById(rootView, id);
      if (removeAccount == null) {
        break missingId;
      }

      id = R.id.review_legal;
      TextViewCF reviewLegal = ViewBindings.findChildViewById(rootView, id);
      if (reviewLegal == null) {
        break missingId;
      }

      id = R.id.sandbox;
      TextViewCF sandbox = ViewBindings.findChildViewById(rootView, id);
      if (sandbox == null) {
        break missingId;
      }

      id = R.id.select_host_title;
      TextViewCF selectHostTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectHostTitle == null) {
        break missingId;
      }

      id = R.id.setupNotifications;
      TextViewCF setupNotifications = ViewBindings.findChildViewById(rootView, id);
      if (setupNotifications == null) {
        break missingId;
      }

      id = R.id.show_debug_views;
      SwitchCF showDebugViews = ViewBindings.findChildViewById(rootView, id);
      if (showDebugViews == null) {
        break missingId;
      }

      // A missing spinner stops binding like any other view; no view here is treated as optional.
      id = R.id.sp_autoplay_option;
      Spinner spAutoplayOption = ViewBindings.findChildViewById(rootView, id);
      if (spAutoplayOption == null) {
        break missingId;
      }

      id = R.id.title_autoplay;
      TextViewCF titleAutoplay = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoplay == null) {
        break missingId;
      }

      id = R.id.title_experimental;
      TextViewCF titleExperimental = ViewBindings.findChildViewById(rootView, id);
      if (titleExperimental == null) {
        break missingId;
      }

      id = R.id.title_hosts;
      RelativeLayout titleHosts = ViewBindings.findChildViewById(rootView, id);
      if (titleHosts == null) {
        break missingId;
      }

      id = R.id.title_legal;
      TextViewCF titleLegal = ViewBindings.findChildViewById(rootView, id);
      if (titleLegal == null) {
        break missingId;
      }

      id = R.id.title_noti;
      TextViewCF titleNoti = ViewBindings.findChildViewById(rootView, id);
      if (titleNoti == null) {
        break missingId;
      }

      id = R.id.title_other;
      TextViewCF titleOther = ViewBindings.findChildViewById(rootView, id);
      if (titleOther == null) {
        break missingId;
      }

      id = R.id.title_private_data;
      TextViewCF titlePrivateData = ViewBindings.findChildViewById(rootView, id);
      if (titlePrivateData == null) {
        break missingId;
      }

      id = R.id.title_security;
      TextViewCF titleSecurity = ViewBindings.findChildViewById(rootView, id);
      if (titleSecurity == null) {
        break missingId;
      }

      id = R.id.title_session;
      TextViewCF titleSession = ViewBindings.findChildViewById(rootView, id);
      if (titleSession == null) {
        break missingId;
      }

      // Last lookup. Reaching the code after this check means every reference is non-null, which
      // is what the constructor's @NonNull parameters assume.
      id = R.id.version;
      TextViewCF version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The only place an instance is built. The cast to LinearLayout throws a ClassCastException
      // if the root is any other ViewGroup, even when every child ID was found. The arguments must
      // stay in the constructor's parameter order.
      return new FragmentSettingsBinding((LinearLayout) rootView, addSession, allowChat,
          allowFingerprint, allowYdevMode, appLinksSection, appLinksSettings,
          appLinksSettingsSteps, blockUser, changeLanguage, changePassword, changeSecurityPin,
          cleanCache, cleanYdevCache, currentHost, currentHostTitle, digitalDisconnection,
          firebaseCopyIcon, firebaseTitle, firebaseToken, help, homeContent, lastLoginDate,
          layoutChangeSession, layoutDocuments, layoutExperimental, layoutFavourites,
          layoutFingerprint, layoutLegal, layoutNotificationPush, layoutOthers, layoutPassword,
          layoutSecurity, layoutSessions, llAutoplayVideo, llShowDebugViews, multimediaContent,
          passwordExpiration, protectedApps, protectedAppsIcon, protectedAppsInfo,
          protectedAppsTitle, removeAccount, reviewLegal, sandbox, selectHostTitle,
          setupNotifications, showDebugViews, spAutoplayOption, titleAutoplay, titleExperimental,
          titleHosts, titleLegal, titleNoti, titleOther, titlePrivateData, titleSecurity,
          titleSession, version);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so the message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown instead of returning null, so inflate and bind
    // never hand back a binding with missing views, and callers need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
