package com.seltetor.dstvguide.app.fragments;

import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.LocaleHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that injects the {@code @Inject} fields of {@link BaseDialogFragment}.
 */
public final class BaseDialogFragment$$InjectAdapter extends Binding<BaseDialogFragment> implements Provider<BaseDialogFragment>, MembersInjector<BaseDialogFragment> {
    private Binding<Flurry> mFlurry;
    private Binding<LocaleHelper> mLocaleHelper;

    public BaseDialogFragment$$InjectAdapter() {
        // The provide key and members key are the class name, the latter prefixed "members/";
        // false marks it as not a singleton.
        super("com.seltetor.dstvguide.app.fragments.BaseDialogFragment", "members/com.seltetor.dstvguide.app.fragments.BaseDialogFragment", false, BaseDialogFragment.class);
    }

    /**
     * Used internally by dagger to bind this object
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names and must match the keys the providing modules
        // register.
        mFlurry = (Binding<Flurry>) linker.requestBinding("com.seltetor.dstvguide.app.utils.Flurry", BaseDialogFragment.class, getClass().getClassLoader());
        mLocaleHelper = (Binding<LocaleHelper>) linker.requestBinding("com.seltetor.dstvguide.app.utils.LocaleHelper", BaseDialogFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally by dagger to collect the dependencies of this object
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies only, since get() uses the no-argument
        // constructor.
        injectMembersBindings.add(mFlurry);
        injectMembersBindings.add(mLocaleHelper);
    }

    /**
     * Used internally by dagger to get a new instance of this object
     *
     * @return Returns a new instance of this class
     */
    @Override
    public BaseDialogFragment get() {
        BaseDialogFragment result = new BaseDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally by dagger to inject configured dependencies in to this object
     */
    @Override
    public void injectMembers(BaseDialogFragment object) {
        // This works because the target fields are package-private and this adapter is in the same
        // package.
        object.mFlurry = mFlurry.get();
        object.mLocaleHelper = mLocaleHelper.get();
    }

}
