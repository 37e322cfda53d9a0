/*
 * Fills user contacts with coterie images and uid labels held by ContactsCoterieModel and asks
 * that model to load whatever is absent. handleContacts reads the model, writes the values it
 * finds onto each contact and, on a non-cache pass, sends the missing coterie ids, user ids and
 * (coterie, uid) pairs to loadFromDb. The model answers through the RelationshipListCallback
 * methods: both a loaded and a refreshed list call the listener's onRefreshed, and a non-empty
 * refreshed list also starts fetchGroupRelations with the presenter's cancellable. setView must
 * run before the model calls back.
 */
package app.im.contacts;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.business.contacts.cache.ContactsCoterieModel;
import com.ralsavex.module.im.business.contacts.cache.RelationshipListCallback;
import com.ralsavex.module.im.vo.Relationship;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ContactRelationPresenter extends BasePresenter implements ContactRelationContract, RelationshipListCallback {
    private ContactsCoterieModel coterieModel;
    private ContactRelationListener listener;

    public ContactRelationPresenter(PresenterHost host) {
        super(host);
        // Passes this presenter to the model as its callback.
        coterieModel = new ContactsCoterieModel(this);
    }

    @Override
    public void onListLoaded(@NonNull List<Relationship> relations, int codeFrom, int codeTo) {
        listener.onRefreshed();
    }

    @Override
    public void handleContacts(List<ContactsItem> contacts, boolean fromCache) {
        if (contacts == null) {
            return;
        }

        List<Relationship> missingLabelCoteries = new ArrayList<>();
        // Missing coterie ids are collected in coterieIds, missing user ids in userIds.
        ArrayList<String> coterieIds = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        for (ContactsItem item : contacts) {
            UserContactsItem checked;
            // Items for which check returns null are skipped and get neither an image nor labels.
            if ((checked = UserContactsItem.check(item)) == null) {
                continue;
            }

            // A contact is recorded as missing once even when both image and labels are absent,
            // though each absent part adds its own id to its own list.
            String coterieImage = coterieModel.getCoterieImage(checked.getCoterieId());
            boolean missedRelations = false;
            if (ServiceLocator.getStringUtil().isEmpty(coterieImage, false)) {
                missedRelations = true;
                coterieIds.add(checked.getCoterieId());
            } else {
                checked.setCoterieImage(coterieImage);
            }

            // The uid is turned into a string once and used both as the label lookup key and as
            // the id queued in userIds.
            String uidString = String.valueOf(checked.getUid());
            List<String> labels = coterieModel.getUidLabels(uidString);
            if (ServiceLocator.getListUtil().isEmpty(labels)) {
                missedRelations = true;
                userIds.add(uidString);
            } else {
                checked.setCoterieLabels(labels);
            }

            if (missedRelations) {
                // Example: a contact with coterie c1 and uid 7, with an image but no labels, adds
                // "7" to userIds, nothing to coterieIds, and one pair (c1, 7).
                missingLabelCoteries.add(new Relationship(checked.getCoterieId(), uidString));
            }
        }

        // A cache pass only fills from the model and loads nothing; a non-cache pass loads only
        // when at least one contact lacked an image or labels.
        if (!fromCache && !ServiceLocator.getListUtil().isEmpty(missingLabelCoteries)) {
            coterieModel.loadFromDb(coterieIds, userIds, missingLabelCoteries);
        }
    }

    @Override
    public void setView(ContactRelationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onListRefreshed(@NonNull List<Relationship> relations, int codeFrom, int codeTo) {
        listener.onRefreshed();
        // Only a non-empty refreshed list goes on to the group relation fetch, which shares the
        // presenter's cancellable.
        if (!ServiceLocator.getListUtil().isEmpty(relations)) {
            coterieModel.fetchGroupRelations(getCancellable(), relations);
        }
    }

    @Override
    public void onListFailed() {

    }

    @Override
    public void cancel() {

    }
}
