package app.feed.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.ui.events.event_create.AddEventActivity;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.ui.notifications.NotificationsActivity;
import com.valtevel.brasarex.ui.personal_groups.settings.SettingsGroupActivity;
import com.valtevel.brasarex.ui.search.GeneralSearchActivity;
import com.valtevel.brasarex.ui.settings.SettingsActivity;
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivity;
import com.valtevel.brasarex.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import androidx.activity.result.ActivityResult;


import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;

import app.binding.FragmentFeedBinding;
import app.binding.TabItemBinding;

import app.chat.ChatFragment;

import app.dispatch.HandlerRegistry;

import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;

import app.home.CategoryListener;
import app.home.StoryPresenter;

import app.navigation.menu.NavigationMenuHost;

import app.request.factory.AreaCategoryList;

import app.tabs2.NotificationsTab;
import app.tabs2.TabScreen;

import app.whatsup.WhatsupChecker;
import app.whatsup.WhatsupHost;

import menu.MainMenuBuilder;

import screen.ScreenUtils;

import tracking.BackPressListener;
import tracking.BackPressTracker;

import share.ShareContent;
import app.share.ShareContentListener;

import java.util.ArrayList;
import java.util.List;

public class CompanyAreaFragment extends BaseFragment implements FeedView, CategoryListener, BackPressListener, EventListener{

    private boolean tabSelectionEnabled = true;

    private FragmentFeedBinding binding;
    private final ActivityLauncher resultLauncher = ActivityLauncher.register(this);

    /**
     * Representa el menú de opciones.
     */
    private NavigationMenuHost menuHost;

    /**
     * Identifica al menú de alertas.
     */
    private MenuItem alertsMenuItem;

    /**
     * Para manear la animación.
     */
    private Animation pendulumAnimation;

    /**
     * Indica si se usa este fragment directo del activity
     * para determinar si se deberia mostrar el menu de este fragment
     */
    private boolean showOverrideMenu;

    /**
     * Referencia al fragment actual mostrado en el contenido.
     */
    public Fragment currentFragment;

    /**
     * Categoría pendiente de abrir tras seleccionar el tab de su categoría padre.
     */
    private String pendingCategoryId = "";

    /**
     * Controlador o presentador
     */
    private FeedPresenter controller;

    private void openNotifications() {
        if (isAdded() && getActivity() != null) {
            startActivity(new Intent(getActivity(), NotificationsActivity.class));
        }
    }

    /**
     * Método que se usa para agregar todos los tabs o categorías
     * del área seleccionada del menú.
     */
    private void addCategoryTabs() {
        ArrayList<Category> categories = controller.getGroupedCategories();
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            addCategoryTab(i, category);
        }
    }

    /**
     * Método que agrega un tab o categoría de un área.
     *
     * @param position  Posición
     * @param category Categoría a usar.
     */
    private void addCategoryTab(final int position, final Category category) {
        TabLayout.Tab tab = binding.tabs.newTab();
        tab.setTag(category);
        //Nuestro layout personalizado para tab
        TabItemBinding tabBinding = TabItemBinding.inflate(getLayoutInflater(), null, false);
        // A null or empty name gives an empty title. Other names are shown upper-cased.
        String title = !TextUtils.isEmpty(category.getName()) ? category.getName().toUpperCase() : "";
        tabBinding.title.setText(title);
        tabBinding.title.setTextColor(getResources().getColor(R.color.neutral_secondary));
        tabBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setCustomView(tabBinding.getRoot());
        //Si el tab es agregado en una posicion menor evitamos el error.
        final int tabPosition = binding.tabs.getTabCount() < position ? position - 1 : position;
        binding.tabs.addTab(tab, tabPosition, false);
    }

    /**
     * Método invocado al seleccionar la campana de alertas.
     */
    private void onAlertsClick(View v) {
        openNotifications();
    }

    private void onHelpClick(View v) {
        refreshCurrentFragment();
    }

    /**
     * Método que se usa para seleccionar un tab.
     *
     * @param position Posición
     * @param tab      Tab
     */
    private void selectTab(final int position, TabLayout.Tab tab) {
        binding.tabs.setScrollPosition(position, 0.0F, true);
        tab.select();
    }

    /**
     * Abre el formulario para agregar un evento.
     *
     * @param category Categoria seleccionada.
     */
    private void openAddEvent(final Category category) {
        final Intent intent = new Intent(getActivity(), AddEventActivity.class);
        intent.putExtra("area", controller.getArea());
        intent.putExtra("category", category);
        resultLauncher.launch(intent, result -> onStoryResult((ActivityResult) result));
    }

    /**
     * Abrir formulario para agregar
     *
     * @param category Categoria seleccionada.
     */
    private void openAddStory(final Category category, final ShareContent shareContent) {
        //Abrimos el formulario para agregar publicación a social
        final Intent intent = new Intent(getActivity(), AddStoryActivity.class);
        intent.putExtra("title", category.getName());
        intent.putExtra("category", category);
        intent.putExtra("area", controller.getArea());
        if (shareContent != null) {
            intent.putExtra("shareContent", shareContent);
        }
        resultLauncher.launch(intent, result -> onStoryResult((ActivityResult) result));
    }

    /**
     * Instanciamos un CompanyAreaFragment.
     *
     * @param area           Área
     * @param startChat      Valor del argumento "activeTab".
     * @param defaultChat    Muestra la categoría de chat por default.
     * @param defaultDoc     Muestra la categoría de documentos por default.
     * @param categoryId     Si se abre una categoría específica.
     * @param shareContent   Si es una publicación compartida de otra aplicación.
     */
    public static CompanyAreaFragment newInstance(CompanyArea area, boolean startChat, boolean defaultChat, boolean defaultDoc, int categoryId, final ShareContent shareContent) {
        CompanyAreaFragment companyAreaFragment = new CompanyAreaFragment();
        Bundle args = new Bundle();
        // These keys are read back in onCreateView through restoreState. newInstance leaves out
        // "override_activity_menu", so the menu defaults to shown.
        args.putSerializable("area", area);
        args.putBoolean("activeTab", startChat);
        args.putBoolean("defaultChat", defaultChat);
        args.putBoolean("defaultDocuments", defaultDoc);
        args.putInt("category_id", categoryId);
        args.putSerializable("share_content", shareContent);
        companyAreaFragment.setArguments(args);
        return companyAreaFragment;
    }

    /**
     * Instanciamos un CompanyAreaFragment.
     *
     * @param area           Área
     * @param startChat      Valor del argumento "activeTab".
     * @param defaultChat    Muestra la categoría de chat por default.
     * @param defaultDoc     Muestra la categoría de documentos por default.
     * @param categoryId       Si se abre una categoría específica.
     * @param shareContent   Si es una publicación compartida de otra aplicación.
     * @param showMenu  Si se debería mostrar un menu.
     */
    public static CompanyAreaFragment newInstanceWithMenu(CompanyArea area, boolean startChat, boolean defaultChat, boolean defaultDoc, int categoryId, final ShareContent shareContent, boolean showMenu) {
        CompanyAreaFragment companyAreaFragment = new CompanyAreaFragment();
        Bundle args = new Bundle();
        args.putSerializable("area", area);
        args.putBoolean("activeTab", startChat);
        args.putBoolean("defaultChat", defaultChat);
        args.putBoolean("defaultDocuments", defaultDoc);
        args.putInt("category_id", categoryId);
        args.putSerializable("share_content", shareContent);
        // The only difference from newInstance is that the menu flag is stored explicitly.
        args.putBoolean("override_activity_menu", showMenu);
        companyAreaFragment.setArguments(args);
        return companyAreaFragment;
    }

    /**
     * Método que se usa para recibir la historia agregadad
     */
    private void onStoryResult(final ActivityResult result) {
        // Loading is hidden for every result code, including a null intent or story.
        finishLoading();
        // Only result code 129 is read as a new story. Any other code reloads the current story
        // list instead.
        if (result.getResultCode() == 129) {
            final Intent intent = result.getData();
            if (intent != null) {
                final Story story = (Story) intent.getSerializableExtra("story");
                if (story != null) {
                    CompanyArea area = controller.getArea();
                    // The story belongs here if its group id equals the area id, or if the area id
                    // is "-2" and the story is public.
                    final boolean sameGroup = String.valueOf(story.getGroupId()).equals(area.getId());
                    final boolean isCompany = String.valueOf(-2).equals(area.getId());
                    final boolean sameCompany = isCompany && story.isPublic();
                    // A story with an empty user id is not opened. The anonymous-visibility
                    // message is shown instead.
                    final boolean hasName = !TextUtils.isEmpty(story.getUserId());
                    //Si estamos en muro de social o pertenencia...
                    if ((sameGroup || sameCompany) && hasName) {
                        if (currentFragment instanceof StoryPresenter) {
                            ((StoryPresenter) currentFragment).openStory(story);
                        }
                    }
                    if (!hasName) {
                        DialogHelper.showMessage((BaseActivity) getActivity(), SessionStore.getText("INFORMATION"), SessionStore.getText("VISIBILITY_ANONYMOUS_POST"));
                    }
                }
            }
        } else {
            if (currentFragment instanceof StoryPresenter) {
                ((StoryPresenter) currentFragment).reload();
            }
        }
    }


    private void onEventResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Only on RESULT_OK, and only when the current content is an attached ChatFragment.
            if (currentFragment != null && currentFragment instanceof ChatFragment && currentFragment.isAdded()) {
                ((ChatFragment) currentFragment).releasePresenter();
            }
        }
    }

    /**
     * Selecciona la categoría, si no hay ninguna especificada
     * se seleccionará la primera, si no existe, no sucede nada.
     *
     * @param categoryId Identificador de la categoría.
     */
    private void selectCategoryById(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            TabLayout.Tab tab = binding.tabs.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        } else {
            final int count = binding.tabs.getTabCount();
            final Category category = controller.findCategory(categoryId);
            if (category != null) {
                boolean isCategoryTab = false;
                for (int i = 0; i < count && !isCategoryTab; i++) {
                    TabLayout.Tab tab = binding.tabs.getTabAt(i);
                    //Verificamos que sea un tab...
                    if (tab != null && tab.getTag() != null && tab.getTag() instanceof Category) {
                        Category tabCategory = (Category) tab.getTag();
                        //Que sea la misma categoría o la misma categoría padre
                        if (tabCategory.getId().equals(category.getId()) || tabCategory.getId().equals(category.getParentId())) {
                            isCategoryTab = true;
                            // When only the parent tab matched, the child id is kept.
                            // showCategory2 then opens the child instead of the parent.
                            if (!tabCategory.getId().equals(category.getId())) {
                                //Si elegimos solo la categoría padre, abrimos la categoría con el elemento...
                                this.pendingCategoryId = categoryId;
                            }
                            //Seleccionamos el tab
                            int pos = i;
                            // Selection is posted to the tab bar, so it runs after the tabs just
                            // added have been laid out.
                            binding.tabs.post(() -> selectTab(pos, tab));
                        }
                    }
                }
                //Si no se encontró tab...
                if (!isCategoryTab) {
                    //Recorremos otra vez, pero ahora por tipo
                    for (int i = 0; i < count; i++) {
                        TabLayout.Tab tab = binding.tabs.getTabAt(i);
                        //Verificamos que sea un tab...
                        if (tab != null && tab.getTag() != null && tab.getTag() instanceof Category) {
                            Category tabCategory = (Category) tab.getTag();
                            // Fallback when no tab matches by id: a tab of the same type is
                            // selected. The category is already shown directly.
                            if (tabCategory.getType() == category.getType()) {
                                //Se supone es la primera categoría con ese tipo
                                //por lo tanto abrimos al mismo item...
                                showCategory2(category);
                                // Turns off the next tab selection's content load, so the
                                // selection below does not replace what showCategory2 just
                                // displayed. The tab listener sets it back to true. An already
                                // selected tab is only reselected, so the flag stays true.
                                tabSelectionEnabled = tab.isSelected();
                                //Seleccionamos el tab
                                tab.select();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Muestra la lista de noticias de una categoría.
     *
     * @param category Categoría
     */
    private void showCategory2(Category category) {
        if (category != null) {
            //Abrimos el item de esta categoría que necesitaba ser abierta...
            if (!TextUtils.isEmpty(pendingCategoryId)) {
                category = controller.findCategory(pendingCategoryId);
                pendingCategoryId = "";
            }
            final HandlerRegistry provider = new AreaCategoryList(category, controller.getArea());
            // The previous content fragment releases its resources before it is replaced.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).releaseResources();
            }
            currentFragment = provider.buildHandler(category.getType(), this);
            final ShareContent shareContent = controller.getShareContent();
            //Si tenemos algo para compartir...
            if (shareContent != null) {
                // Marks the shared content as handled before handing it on.
                shareContent.setHandled(true);
                if (currentFragment instanceof ShareContentListener) {
                    ((ShareContentListener) currentFragment).onShareContent(shareContent);
                }
                //Si se está compartiendo una publicación de la aplicación
                final boolean isShareComment = shareContent.getDestination().getCategory().getType() == 5;
                if (isShareComment) {
                    openAddStory(shareContent.getDestination().getCategory(), shareContent);
                }
            }
        }
        // With a null category, currentFragment is left unchanged and shown again. Nothing is
        // replaced while the fragment is not attached.
        if(isAdded()) {
            replaceContentFragment(currentFragment);
        }
    }

    /**
     * Remplaza al contenido principal por un fragment.
     *
     * @param fragment Fragment a mostrar.
     */
    private void replaceContentFragment(final Fragment fragment) {
        final FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        tran.replace(R.id.contentWall, fragment);
        try {
            // Which transaction call is used depends on stateSaved. An IllegalStateException from
            // either call is ignored, and the previous content stays.
            if (isStateSaved()) {
                tran.commitAllowingStateLoss();
            } else {
                tran.commit();
            }
        } catch (final IllegalStateException e) {
        }
    }

    /**
     * Método usado para actualizar el menú de las notificaciones.
     * si es necesario.
     */
    private void refreshAlertsIcon() {
        // The presenter is asked to refresh only once the alerts menu item exists.
        if (alertsMenuItem != null) {
            controller.onNewPost();
        }
    }

    /**
     * Indicamos el título de la actividad.
     *
     * @param title Título.
     */
    private void setActionBarTitle(final String title) {
        if (getActivity() != null) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Método que es llamado para ajustar el tamaño de cada tab
     * para cubrir toda al toda la pantalla.
     */
    private void adjustTabWidths() {
        binding.tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the widths are measured once
                // per adjustTabWidths call, after layout has given the custom views real widths.
                binding.tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Takes 15% of the screen width as a margin. Example: at 1080 px wide,
                // layoutDistance is 162 and the budget w is 918. Each tab's width counts plus 20
                // dp of padding.
                final int layoutDistance = ContextUtils.getScreenWidth(getContext()) * 15 / 100;
                int w = ContextUtils.getScreenWidth(getContext()) - layoutDistance;
                int tabsW = 0;
                for (int i = 0; i < binding.tabs.getTabCount(); i++) {
                    TabLayout.Tab tab = binding.tabs.getTabAt(i);
                    if (tab != null) {
                        final View tabView = tab.getCustomView();
                        if (tabView != null) {
                            tabsW = tabsW + tabView.getWidth() + ScreenUtils.dpToPx(getContext(), 20);
                        }
                    }
                }
                // If the tabs fit within the budget, they are fixed and stretched to full width.
                // Otherwise they scroll.
                if (tabsW < w) {
                    binding.tabs.setTabMode(TabLayout.MODE_FIXED);
                    final ViewGroup.LayoutParams param = binding.tabs.getLayoutParams();
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.tabs.setLayoutParams(param);
                } else {
                    binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // When the tabs overflow the budget but still fit the screen, the leftover
                    // width is split evenly between the tabs. Example: screen 1080 and tabsW 1000
                    // with 4 tabs gives each tab 20 px more. This branch only runs when tabsW is
                    // at least w, so at least one tab was counted and the division never sees zero
                    // tabs.
                    if (tabsW < ContextUtils.getScreenWidth(getContext())) {
                        final int margin = (ContextUtils.getScreenWidth(getContext()) - tabsW) / binding.tabs.getTabCount();
                        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
                            final TabLayout.Tab tab = binding.tabs.getTabAt(i);
                            if (tab != null) {
                                LinearLayout tabView = (LinearLayout) tab.getCustomView();
                                if (tabView != null) {
                                    final ViewGroup.LayoutParams param = tabView.getLayoutParams();
                                    param.width = tabView.getWidth() + margin;
                                    tabView.setLayoutParams(param);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onEvent(BusEvent eventType, Bundle bundle) {
        // Only LOGIN_FINISH is reported as handled.
        return eventType == BusEvent.LOGIN_FINISH;
    }

    @Override
    public void onCategoryOpen(Category category) {
       if (category.getType() == 10) {
            //Agregar evento
            openAddEvent(category);
        } else {
            //Agregar historia
            openAddStory(category, null);
        }
    }

    @Override
    public void onCategoryPosition(Category category, int position) {
        addCategoryTab(position, category);
        adjustTabWidths();
        //Si se va abrir una categoria en especial, de una vez la seleccionamos
        selectCategoryById(String.valueOf(-6));
    }

    @Override
    public void onCategoriesCleared() {
        // With no selected tab (-1), a default network category is posted to. Category types 7, 6
        // and 5 open the form directly. Other types open it only when exactly one social category
        // remains after filtering, and otherwise do nothing.
        int selectedPosition = binding.tabs.getSelectedTabPosition();
        if (selectedPosition != -1) {
            TabLayout.Tab tab = binding.tabs.getTabAt(selectedPosition);
            if (tab != null) {
                final Category category = ((Category) tab.getTag());
                if (category != null) {
                    if (category.getType() == 7 || category.getType() == 6 || category.getType() == 5) {
                        openAddStory(category, null);
                    } else {
                        //Filtramos las categorías del área antes de decidir que hacer...
                        List<Category> categories = CommonUtils.filterContentCategories(controller.getArea().getCategories());
                        if (categories.size() == 1) {
                            openAddStory(categories.get(0), null);
                        }
                    }
                }
            }
        } else {
            //Mandar la categoría por default...
            final Category category = CommonUtils.createNetworkCategory();
            openAddStory(category, null);
        }
    }

    @Override
    public void openCategory(String categoryId, String groupName) {
        setActionBarTitle(groupName);
        binding.tabs.setSmoothScrollingEnabled(true);
        // The listener is registered before the tabs are added, so the selection made by
        // selectCategoryById goes through it and loads content.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Cambiar el color de la pestaña seleccionada
                if (tab.getCustomView() != null) {
                    ((TextViewCF) tab.getCustomView().findViewById(R.id.tabTitle)).setTextColor(CommonUtils.accentColor);
                }
                //Evitar leer actualizar dos veces los mensajes cuando se abre por default el chat
                Category selectedCategory = tab.getTag() != null ? (Category) tab.getTag() : null;
                // When tabSelectionEnabled is false this selection only changes colours. The flag
                // is reset afterwards, so suppression lasts exactly one selection.
                if (tabSelectionEnabled) {
                    // The default-documents flag is consumed by the first selection that sees it.
                    // The presenter's selected category then replaces the tab's category.
                    if (controller.isDefaultDocuments()) {
                        controller.resetDefaultDocuments();
                        Category pendingCategory = controller.getSelectedCategory();
                        if (pendingCategory != null) {
                            selectedCategory = pendingCategory;
                        }
                    }
                    showCategory2(selectedCategory);
                }
                tabSelectionEnabled = true;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Restaurar el color de la pestaña deseleccionada
                if (tab.getCustomView() != null) {
                    ((TextViewCF) tab.getCustomView().findViewById(R.id.tabTitle)).setTextColor(getResources().getColor(R.color.neutral_secondary));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //Agregamos todos los tabs de esta área.
        addCategoryTabs();
        adjustTabWidths();
        // With a null categoryId nothing is selected here. An empty one selects the first tab.
        if (categoryId != null) {
            selectCategoryById(categoryId);
        }
        binding.tabs.setSelectedTabIndicatorColor(CommonUtils.accentColor);
        binding.tabs.setTabTextColors(getResources().getColor(R.color.neutral_primary), CommonUtils.accentColor);
    }

    @Override
    public void showFeed() {
        ((ImageView) alertsMenuItem.getActionView()).setImageResource(R.drawable.wow_icon_alerts_read);
        ((ImageView) alertsMenuItem.getActionView()).setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        alertsMenuItem.getActionView().clearAnimation();
    }

    @Override
    public void showAreaList() {
        binding.container.setPadding(0, 0, 0, 0);
        binding.tabs.setVisibility(View.GONE);
        if(isAdded()) {
            //Mostrar el fragment de areas.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).releaseResources();
            }
            currentFragment = app.area.CompanyAreaFragment.newInstance(controller.getArea());
            replaceContentFragment(currentFragment);
        }
    }

    @Override
    public void onAreaSelected(CompanyArea area) {
        controller.setArea(area);
    }

    @Override
    public void showCategory(Category category) {
        binding.container.setPadding(0, 0, 0, 0);
        binding.tabs.setVisibility(View.GONE);
        setActionBarTitle(category.getName());
        showCategory2(category);
    }

    @Override
    public void showWorkingHoursPrompt() {
        Intent intent = new Intent(getActivity(), WorkingHoursIntroductionActivity.class);
        intent.putExtra("allow_dismiss", false);
        startActivity(intent);
    }

    @Override
    public void showTitle(final String title) {
        binding.container.setPadding(0, 0, 0, 0);
        binding.tabs.setVisibility(View.GONE);
        setActionBarTitle(title);
        if(isAdded()) {
            //De lo contrario, mostramos el fragment.
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).releaseResources();
            }
            currentFragment = new ChatFragment();
            // Share content is handed to the chat without a type check, so the chat fragment must
            // implement ShareContentListener.
            currentFragment = ChatFragment.newInstance(controller.getArea(), true);
            //Si se desea compartir contenido de otra app...
            final ShareContent shareContent = controller.getShareContent();
            if (shareContent != null) {
                shareContent.setHandled(true);
                ((ShareContentListener) currentFragment).onShareContent(shareContent);
            }
            replaceContentFragment(currentFragment);
        }
    }

    /**
     * Asigna el menu de opciones.
     *
     * @param menuHost Menu de opciones.
     */
    public void setMenuHost(final NavigationMenuHost menuHost) {
        this.menuHost = menuHost;
    }

    @Override
    public void showMessage(final String message) {
        setMessage(message);
        displayMessage();
    }

    public void refreshCurrentFragment() {
        if (currentFragment instanceof StoryPresenter) {
            ((StoryPresenter) currentFragment).reload();
        }
    }

    @Override
    public void onPositionSelected(int position) {
        binding.tabs.removeTabAt(position);
        adjustTabWidths();
        //Si queremos abrir una categoria en especifico, de una vez la seleccionamos
        selectCategoryById(String.valueOf(-6));
    }

    @Override
    public void onContentLoaded() {
        //We do nothing here
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    @Override
    public NavigationMenuHost getWorkingHoursView() {
        return this.menuHost;
    }

    /**
     * Método que se usa para determinar si un whatsup
     * debe ser mostrado o no dependiendo la app.
     *
     * @param whatsup Whatsup
     */
    @Override
    public boolean isWhatsupVisible(ResponseWhatsup whatsup) {
        // An area the user has left (another replaced it) gets its summary after it is detached.
        if (!isAdded()) return false;
        WhatsupChecker checker = new WhatsupChecker(getActivity());
        return checker.shouldShow(whatsup, (WhatsupHost) getActivity());
    }


    @Override
    public void showProgress(String message) {
        showInfoMessage(message);
    }

    @Override
    public void showLoading() {
        //Instancia la animación del pendulo
        pendulumAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pendulum);
        // Repeats until it is cleared in onPause or onDestroy, or cancelled in onDestroy.
        pendulumAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void showWall() {
        //Icono en color si hay alertas...
        ((ImageView) alertsMenuItem.getActionView()).setImageResource(R.drawable.wow_icon_alerts_unread);
        ((ImageView) alertsMenuItem.getActionView()).setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        alertsMenuItem.getActionView().startAnimation(pendulumAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clears items left from earlier passes. The menu is built only when the area has an id.
        // Otherwise alertsMenuItem keeps its previous value.
        menu.clear();

        final CompanyArea area = controller.getArea();
        if (area != null && area.getId() != null) {
            final MainMenuBuilder menuBuilder = new MainMenuBuilder(controller.getUserData(), area, false, menu);
            menuBuilder.addCoworkersMenu();
            menuBuilder.addSearchMenu();
            menuBuilder.addRegisterMenu();

            // The pendulum animation passed here is whatever showLoading last created.
            alertsMenuItem = menuBuilder.addNotificationsMenu(
                    controller.getNotifications(),
                    controller.getSelectedId(),
                    getActivity(),
                    pendulumAnimation
                    , view -> onAlertsClick(view));
            menuBuilder.addSettingsMenu();
            menuBuilder.addCompanySettingsMenu();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFeedBinding.inflate(inflater, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        // The presenter must exist before restoreState and start. setHasOptionsMenu runs only
        // after the arguments set showOverrideMenu.
        controller = new FeedPresenterImpl(this);
        //Obtener el área a enviar
        if (getArguments() != null) {
            // The key defaults to true. Instances from newInstance, which never set it, therefore
            // show the menu.
            showOverrideMenu = getArguments().getBoolean("override_activity_menu", true);

            controller.restoreState(getArguments());
        }

        controller.start();

        setHasOptionsMenu(showOverrideMenu);

        BackPressTracker.register(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bell animation, unregisters from the bus and the back-press tracker, and
        // releases the current content.
        if (alertsMenuItem != null)
            alertsMenuItem.getActionView().clearAnimation();

        BackPressTracker.unregister(this);
        EventBus.unregister(this);
        if (pendulumAnimation != null) {
            pendulumAnimation.cancel();
        }
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).releaseResources();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (1 == item.getItemId()) {
            final Intent intent = new Intent(getContext(), GeneralSearchActivity.class);
            CompanyArea openedArea = controller.getArea();
            // The area id must parse as an integer here. For a negative id, search is given "-7"
            // and no area name.
            if (Integer.parseInt(openedArea.getId()) < 0) {
                //Es área especial, utilizar el id de la compañía...
                intent.putExtra("area", String.valueOf(-7));
            } else {
                intent.putExtra("area", openedArea.getId());
                intent.putExtra("area_name", openedArea.getName());
            }
            startActivity(intent);
        } else if (item.getItemId() == 0) {
            DialogHelper.showCoworkersSearch((BaseActivity) getActivity(), controller.getUserData(), view -> onHelpClick(view));
        } else if (3 == item.getItemId()) {
            final Intent intent = new Intent(getActivity(), SettingsGroupActivity.class);
            intent.putExtra("area", controller.getArea());
            resultLauncher.launch(intent, result -> onEventResult((ActivityResult) result));
        } else if (2 == item.getItemId()) {
            final Activity activity = getActivity();
            if (activity instanceof TabScreen) {
                ((TabScreen) activity).setAction(new NotificationsTab(controller.getUserData()));
            }
        } else if (4 == item.getItemId()) {
            final Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
        } else if (6 == item.getItemId()) {
            final Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("register_public_user", true);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (alertsMenuItem != null)
            alertsMenuItem.getActionView().clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAlertsIcon();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);
    }

    @Override
    public void onCategoryLongClick(Category category) {
        showCategory2(category);
    }

    @Override
    public void onNotificationsUpdated() {
        refreshAlertsIcon();
    }

    @Override
    public boolean handleBackPressed() {
        // currentFragment must be a BaseFragment whenever it is set. Without content, the base
        // implementation decides.
        if (currentFragment != null) {
            return ((BaseFragment) currentFragment).handleBackPressed();
        }
        return super.handleBackPressed();
    }
}
