package com.ralsavex.module.im.business.contacts.three.logic;

import com.ralsavex.module.im.business.contacts.three.presenter.ContactsPresenter;
import com.ralsavex.module.im.business.contacts.three.topfix.ContactsTopFixView;

/**
 * Base of the message-centre helpers: the presenter that holds the contacts and the screen that
 * shows them.
 */
public abstract class BaseContactsLogic {

    private final ContactsPresenter model;

    protected final ContactsTopFixView view;

    public BaseContactsLogic(ContactsPresenter model, ContactsTopFixView view) {
        this.model = model;
        this.view = view;
    }

    /** The presenter whose contacts this helper fills. */
    public ContactsPresenter getModel() {
        return model;
    }
}
