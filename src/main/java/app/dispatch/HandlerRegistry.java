/*
 * Maps integer category type ids to factories that build the fragment for a category. The
 * two-argument constructor fills the handlers table for one category and area. buildHandler later
 * looks up a type id and asks the matching factory for a BaseFragment wired to a CategoryListener.
 * getTypeIds returns only the positive ids, as a new list on each call. The negative ids are
 * registered but not listed. Several ids share one factory class or even one instance, so they
 * open through the same kind of screen.
 */
package app.dispatch;

import android.util.SparseArray;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.home.CategoryListener;

import app.request.factory.AreaDetailFactory;
import app.request.factory.AreaLookupFactory;
import app.request.factory.AreaPreviewFactory;
import app.request.factory.AreaProfileFactory;
import app.request.factory.AreaSessionFactory;
import app.request.factory.AreaSummaryFactory;
import app.request.factory.CategoryDefaultFactory;
import app.request.factory.CategoryFormFactory;
import app.request.factory.CategoryIdFactory;
import app.request.factory.CategoryRouterFactory;
import app.request.factory.CategoryTypeFactory;
import app.request.factory.CategoryTypeRouterFactory;
import app.request.factory.CategoryViewFactory;
import app.request.factory.ContentFactory;
import app.request.factory.EmptyScreenFactory;
import app.request.factory.MessageFactory;

/*
  Clase abstracta para construir los handlers de las diferentes categorías
*/
public abstract class HandlerRegistry {
    /**
     * Raw SparseArray keyed by type id that holds ContentFactory values. Because it is untyped,
     * each read needs the cast done in buildHandler. It is protected, so subclasses can reach it.
     */
    protected SparseArray handlers = new SparseArray();

    /**
     * Positive ids run from 1 to 24 and are all distinct, and getTypeIds lists every one of them.
     */
    private final static int HOME = 1;
    private final static int FIRST_ACCESS = 2;
    private final static int GROUP_CHAT = 3;
    private final static int MEDIA = 4;
    private final static int INFORMED_SHIFTS = 5;
    private final static int ON_DEMAND_SHIFTS = 6;
    private final static int SIGN_UP_SHIFTS = 7;
    private final static int ASSIGN_SHIFTS = 8;
    private final static int SIGN_UP_SESSIONS = 9;
    private final static int ASSIGN_SESSIONS = 10;
    private final static int REQ_MORE_INFO = 11;
    private final static int PROFILE_CATEGORY = 12;
    private final static int SURVEY = 13;
    private final static int CATEGORY_CHAT = 14;
    private final static int FORMS = 15;
    private final static int ABILITIES_LIST = 16;
    private final static int DOCUMENTS = 17;
    private final static int ABILITIES_REQUEST = 18;
    private final static int SELF_ASIGN = 19;
    private final static int DIFFUSION_LIST = 20;
    private final static int SPICEGEM_GROUP_CHAT = 21;
    private final static int REDMINE_TICKETS_LIST = 22;
    private final static int OPENAI = 23;
    private final static int TEAMS = 24;



    /**
     * Negative ids share the same table, since SparseArray keys accept any int, but getTypeIds
     * leaves them out.
     */
    private final static int PMR = -2;
    private final static int INBOX = -5;
    private final static int SHIFT_LIST_MY_SHIFTS = -6;
    private final static int SESSION_LIST_MY_SHIFTS = -8;
    private final static int SESSION_LIST_REQ_MY_SHIFTS = -9;
    private final static int SESSION_LIST_PENDING = -10;

    /**
     * Registers no factories itself, so the table starts empty.
     */
    public HandlerRegistry() {
    }

    /**
     * The order is not numeric. For example, CATEGORY_CHAT (14) comes before SURVEY (13). Callers
     * get a fresh mutable list, so changing it does not affect later calls.
     */
    public ArrayList getTypeIds() {
        ArrayList typeIds = new ArrayList(Arrays.asList(
                HOME,
                FIRST_ACCESS,
                GROUP_CHAT,
                MEDIA,
                INFORMED_SHIFTS,
                ON_DEMAND_SHIFTS,
                SIGN_UP_SHIFTS,
                ASSIGN_SHIFTS,
                SIGN_UP_SESSIONS,
                ASSIGN_SESSIONS,
                REQ_MORE_INFO,
                PROFILE_CATEGORY,
                CATEGORY_CHAT,
                SURVEY,
                FORMS,
                ABILITIES_LIST,
                DOCUMENTS,
                ABILITIES_REQUEST,
                SELF_ASIGN,
                DIFFUSION_LIST,
                SPICEGEM_GROUP_CHAT,
                REDMINE_TICKETS_LIST,
                OPENAI,
                TEAMS
         ));

        return typeIds;
    }

    /**
     * Looks up typeId and delegates to that factory's create method. The id must have a registered
     * factory, because the cast result is used directly. For example, HOME (1) resolves to a
     * CategoryTypeFactory, which builds the fragment for the given listener.
     */
    public BaseFragment buildHandler(int typeId, CategoryListener listener) {
        ContentFactory factory = (ContentFactory) handlers.get(typeId);
        return factory.create(listener);
    }

    public HandlerRegistry(Category category, CompanyArea area) {
        // This single instance is registered for GROUP_CHAT, MEDIA, INFORMED_SHIFTS,
        // ON_DEMAND_SHIFTS, SIGN_UP_SHIFTS, SURVEY and PMR, so all seven ids use the same factory
        // object.
        CategoryViewFactory categoryViewFactory = new CategoryViewFactory(area, category);

        // A put on an existing key replaces the earlier factory, so each id must appear once in
        // this table.
        handlers.put(HandlerRegistry.REQ_MORE_INFO, new AreaProfileFactory(area, category));
        // FIRST_ACCESS and PROFILE_CATEGORY use the same class but get separate instances.
        handlers.put(HandlerRegistry.FIRST_ACCESS, new CategoryRouterFactory(area, category));
        handlers.put(HandlerRegistry.PROFILE_CATEGORY, new CategoryRouterFactory(area, category));
        // HOME and CATEGORY_CHAT both map to CategoryTypeFactory, again as separate instances.
        handlers.put(HandlerRegistry.HOME, new CategoryTypeFactory(area, category));
        handlers.put(HandlerRegistry.CATEGORY_CHAT, new CategoryTypeFactory(area, category));
        handlers.put(HandlerRegistry.GROUP_CHAT, categoryViewFactory);
        handlers.put(HandlerRegistry.MEDIA, categoryViewFactory);
        handlers.put(HandlerRegistry.INFORMED_SHIFTS, categoryViewFactory);
        handlers.put(HandlerRegistry.ON_DEMAND_SHIFTS, categoryViewFactory);
        handlers.put(HandlerRegistry.SIGN_UP_SHIFTS, categoryViewFactory);
        // The mapping here does not follow the id names: ASSIGN_SHIFTS uses AreaSessionFactory,
        // ASSIGN_SESSIONS uses AreaDetailFactory and SIGN_UP_SESSIONS uses AreaSummaryFactory.
        // Trace screens through this table.
        handlers.put(HandlerRegistry.ASSIGN_SHIFTS, new AreaSessionFactory(area, category));
        handlers.put(HandlerRegistry.ASSIGN_SESSIONS, new AreaDetailFactory(area, category));
        handlers.put(HandlerRegistry.SIGN_UP_SESSIONS, new AreaSummaryFactory(area, category));
        handlers.put(HandlerRegistry.SURVEY, categoryViewFactory);
        handlers.put(HandlerRegistry.FORMS, new CategoryFormFactory(area, category));
        handlers.put(HandlerRegistry.ABILITIES_LIST, new CategoryDefaultFactory(area, category));
        handlers.put(HandlerRegistry.DOCUMENTS, new AreaPreviewFactory(area, category));

        // The negative ids start here. SESSION_LIST_REQ_MY_SHIFTS reuses the AreaDetailFactory
        // class from ASSIGN_SESSIONS.
        handlers.put(HandlerRegistry.SESSION_LIST_REQ_MY_SHIFTS, new AreaDetailFactory(area, category));
        handlers.put(HandlerRegistry.PMR, categoryViewFactory);
        // INBOX and SESSION_LIST_MY_SHIFTS both use AreaLookupFactory, while SHIFT_LIST_MY_SHIFTS
        // uses MessageFactory.
        handlers.put(HandlerRegistry.INBOX, new AreaLookupFactory(area, category));
        handlers.put(HandlerRegistry.SESSION_LIST_MY_SHIFTS, new AreaLookupFactory(area, category));
        handlers.put(HandlerRegistry.SHIFT_LIST_MY_SHIFTS, new MessageFactory(area, category));
        handlers.put(HandlerRegistry.SESSION_LIST_PENDING, new EmptyScreenFactory(area, category));
        // ABILITIES_REQUEST and SELF_ASIGN share the CategoryTypeRouterFactory class.
        handlers.put(HandlerRegistry.ABILITIES_REQUEST, new CategoryTypeRouterFactory(area, category));
        handlers.put(HandlerRegistry.SELF_ASIGN, new CategoryTypeRouterFactory(area, category));
        handlers.put(HandlerRegistry.DIFFUSION_LIST, new CategoryIdFactory(area, category));
        // This id reuses CategoryFormFactory, the same class as FORMS.
        handlers.put(HandlerRegistry.OPENAI, new CategoryFormFactory(area, category));
    }
}
