/*
 * Holds the login state for one screen: the msisdn the user enters, a Device whose id is read from
 * ANDROID_ID once at construction, and the last customer status fetched. Each back-end call reads
 * msisdn when it runs, so it must be set first. initiateDeviceVerification stores the OTP
 * reference on the shared Device, fetchKeys then turns the OTP into stored FutureKey rows, and
 * hasKeys reports whether any exist. login replaces the stored user, customer record, settings and
 * menu, and logout deletes those four stores.
 */
package com.drabevo.vsuite.android.core.viewmodel.login;

import android.provider.Settings;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.dto.ApplicationSettingDto;
import com.drabevo.vsuite.android.core.api.dto.CustomerRecordDto;
import com.drabevo.vsuite.android.core.api.dto.FutureKeyDto;
import com.drabevo.vsuite.android.core.api.dto.ng.DatumNames;
import com.drabevo.vsuite.android.core.api.ng.NgBackEndApi;
import com.drabevo.vsuite.android.core.model.ApiMapper;
import com.drabevo.vsuite.android.core.model.dao.Dao;
import com.drabevo.vsuite.android.core.model.dao.DaoImpl;
import com.drabevo.vsuite.android.core.model.domain.Device;
import com.drabevo.vsuite.android.core.model.domain.InitiateVerificationResponse;
import com.drabevo.vsuite.android.core.model.entity.ApplicationMenu;
import com.drabevo.vsuite.android.core.model.entity.ApplicationSetting;
import com.drabevo.vsuite.android.core.model.entity.CustomerRecord;
import com.drabevo.vsuite.android.core.model.entity.CustomerStatus;
import com.drabevo.vsuite.android.core.model.entity.FutureKey;
import com.drabevo.vsuite.android.core.model.entity.User;
import com.drabevo.vsuite.android.core.util.IocUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Login: device verification with an OTP (once per device), the number's registration, then the
 * PIN login that fetches and keeps the agent's record, settings and menu. The calls block; the
 * screen runs them off the main thread.
 */
public class LoginViewModel extends ViewModel {

    /**
     * Bound two-way by the screen; it is read at call time, not copied, so a later edit changes
     * what the next call sends.
     */
    public final ObservableField<String> msisdn = new ObservableField<>();

    private final BackEndApi api = IocUtil.inject(BackEndApi.class);
    private final ApiMapper mapper = IocUtil.inject(ApiMapper.class);
    /**
     * One Device per view model; its id is fixed in the constructor and its OTP reference is
     * filled by initiateDeviceVerification.
     */
    private final Device device = new Device();
    /**
     * Null until checkCustomerStatus has run once.
     */
    private CustomerStatus customerStatus;

    public LoginViewModel() {
        device.setDeviceId(Settings.Secure.getString(CoreApplication.context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public Device getDevice() {
        return device;
    }

    public CustomerStatus getCustomerStatus() {
        return customerStatus;
    }

    /**
     * Uses the same FutureKey store, with the same true flag, as fetchKeys, so keys saved there
     * are what this counts.
     */
    public boolean hasKeys() {
        return !new DaoImpl<>(FutureKey.class, true).getAll().isEmpty();
    }

    public InitiateVerificationResponse initiateDeviceVerification() {
        InitiateVerificationResponse response = api.initiateDeviceVerification(msisdn.get(), device.getDeviceId());
        // Kept on the shared Device so the screen can read it through getDevice after this call
        // returns.
        device.setVerificationOtpReference(response.getVerificationOtpReference());
        return response;
    }

    public void fetchKeys(String otp) {
        Dao<FutureKey> keys = new DaoImpl<>(FutureKey.class, true);
        // Each key is mapped and saved one at a time. Unlike the settings in login, nothing is
        // deleted first.
        for (FutureKeyDto key : api.fetchKeys(msisdn.get(), device.getDeviceId(), otp)) {
            keys.save(mapper.map(key));
        }
    }

    public CustomerStatus checkCustomerStatus() {
        // Overwrites the cached status, so getCustomerStatus returns the latest result.
        customerStatus = mapper.map(api.getCustomerStatus(msisdn.get()));
        return customerStatus;
    }

    /**
     * Logs in and keeps the agent's user and customer record (with the NG back end, its accounts
     * and cards from the data call), the settings and the main menu.
     */
    public void login(String pin) {
        CustomerRecordDto record = api.login(msisdn.get(), pin);
        // Only the NG back end gets a separate data call. Accounts and cards are set on the DTO
        // before mapping, so both mapped entities see them. A key missing from the map leaves that
        // list null.
        if (api instanceof NgBackEndApi) {
            LinkedHashMap data = ((NgBackEndApi) api).getData(DatumNames.AGENT_ACCOUNTS, DatumNames.AGENT_CARDS);
            record.setLinkedAccounts((List) data.get(DatumNames.AGENT_ACCOUNTS));
            record.setLinkedCards((List) data.get(DatumNames.AGENT_CARDS));
        }
        User user = mapper.map(record);
        // Both rows are keyed by the msisdn in the response, not by the field the user typed.
        user.setId(record.getMsisdn());
        new DaoImpl<>(User.class, false).save(user);
        CustomerRecord customerRecord = mapper.mapCustomerRecord(record);
        customerRecord.setId(record.getMsisdn());
        new DaoImpl<>(CustomerRecord.class, false).save(customerRecord);

        Dao<ApplicationSetting> settings = new DaoImpl<>(ApplicationSetting.class, false);
        // Cleared before saving, so settings from an earlier login cannot outlive a list that no
        // longer has them.
        settings.deleteAll();
        // The cast picks the GenericMapper overload for the mapper::map reference.
        for (ApplicationSetting setting : mapper.map(api.getSettings(), (ApiMapper.GenericMapper<ApplicationSetting, ApplicationSettingDto>) mapper::map)) {
            settings.save(setting);
        }
        Dao<ApplicationMenu> menus = new DaoImpl<>(ApplicationMenu.class, false);
        menus.deleteAll();
        ApplicationMenu menu = mapper.map(api.getMenu());
        // A null menu leaves the menu store empty after the deleteAll above.
        if (menu != null) {
            menus.save(menu);
        }
    }

    /**
     * Ends the session: the agent's record, settings and menu are dropped; the device keys stay.
     */
    public void logout() {
        // Runs before the local deletes; if it throws, the stored user, record, settings and menu
        // remain.
        api.logout();
        new DaoImpl<>(User.class, false).deleteAll();
        new DaoImpl<>(CustomerRecord.class, false).deleteAll();
        new DaoImpl<>(ApplicationSetting.class, false).deleteAll();
        new DaoImpl<>(ApplicationMenu.class, false).deleteAll();
    }
}
