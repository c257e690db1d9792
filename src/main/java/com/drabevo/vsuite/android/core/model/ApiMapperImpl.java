/*
 * Implements each ApiMapper conversion by hand, copying fields one at a time with getters and
 * setters. Every mapping returns null for null input and otherwise builds a new target object.
 * Only the fields named in each method are copied; anything else on the target keeps its default.
 * The NG setting mapping reuses afterMap from ApiMapper to fill the value, and the NG list mapping
 * delegates each element to that single mapping.
 */
package com.drabevo.vsuite.android.core.model;

import com.drabevo.vsuite.android.core.api.dto.ApplicationMenuDto;
import com.drabevo.vsuite.android.core.api.dto.ApplicationSettingDto;
import com.drabevo.vsuite.android.core.api.dto.CustomerRecordDto;
import com.drabevo.vsuite.android.core.api.dto.CustomerStatusDto;
import com.drabevo.vsuite.android.core.api.dto.DocumentDto;
import com.drabevo.vsuite.android.core.api.dto.FutureKeyDto;
import com.drabevo.vsuite.android.core.api.dto.ng.ApplicationSettingNgDto;
import com.drabevo.vsuite.android.core.model.entity.ApplicationMenu;
import com.drabevo.vsuite.android.core.model.entity.ApplicationSetting;
import com.drabevo.vsuite.android.core.model.entity.CustomerRecord;
import com.drabevo.vsuite.android.core.model.entity.CustomerStatus;
import com.drabevo.vsuite.android.core.model.entity.Document;
import com.drabevo.vsuite.android.core.model.entity.FutureKey;
import com.drabevo.vsuite.android.core.model.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the manual mapping of Dto to POJOs.
 */
public class ApiMapperImpl extends ApiMapper {

    /**
     * The DTO key becomes the entity id; the DTO's own id and appId are not read.
     */
    @Override
    public ApplicationSetting map(ApplicationSettingDto input) {
        if (input == null) {
            return null;
        }
        ApplicationSetting applicationSetting = new ApplicationSetting();

        applicationSetting.setId(input.getKey());
        applicationSetting.setCreated(input.getCreated());
        applicationSetting.setUpdated(input.getUpdated());
        applicationSetting.setValue(input.getValue());

        return applicationSetting;
    }

    @Override
    public CustomerStatus map(CustomerStatusDto input) {
        if (input == null) {
            return null;
        }
        CustomerStatus customerStatus = new CustomerStatus();

        customerStatus.setRegistered(input.isRegistered());

        return customerStatus;
    }

    /**
     * The entity id is written to both key and id, so mapping back with the DTO-to-entity method
     * restores the same id from key.
     */
    @Override
    public ApplicationSettingDto map(ApplicationSetting input) {
        if (input == null) {
            return null;
        }
        ApplicationSettingDto applicationSettingDto = new ApplicationSettingDto();

        applicationSettingDto.setKey(input.getId());
        applicationSettingDto.setCreated(input.getCreated());
        applicationSettingDto.setId(input.getId());
        applicationSettingDto.setUpdated(input.getUpdated());
        applicationSettingDto.setValue(input.getValue());

        return applicationSettingDto;
    }

    /**
     * Copies id, timestamps and data as they are.
     */
    @Override
    public ApplicationMenu map(ApplicationMenuDto input) {
        if (input == null) {
            return null;
        }
        ApplicationMenu applicationMenu = new ApplicationMenu();

        applicationMenu.setCreated(input.getCreated());
        applicationMenu.setId(input.getId());
        applicationMenu.setUpdated(input.getUpdated());
        applicationMenu.setData(input.getData());

        return applicationMenu;
    }

    /**
     * Copies only the names, msisdn, salutation and the two flags. Linked accounts and cards are
     * left out, unlike in mapCustomerRecord.
     */
    @Override
    public User map(CustomerRecordDto customerRecordDto) {
        if (customerRecordDto == null) {
            return null;
        }
        User user = new User();

        user.setFirstName(customerRecordDto.getFirstName());
        user.setLastName(customerRecordDto.getLastName());
        user.setMsisdn(customerRecordDto.getMsisdn());
        user.setSalutation(customerRecordDto.getSalutation());
        user.setActive(customerRecordDto.isActive());
        user.setDeviceDetailsRegistered(customerRecordDto.isDeviceDetailsRegistered());

        return user;
    }

    @Override
    public FutureKey map(FutureKeyDto futureKeyDto) {
        if (futureKeyDto == null) {
            return null;
        }
        FutureKey futureKey = new FutureKey();

        futureKey.setIndex(futureKeyDto.getIndex());
        futureKey.setKey(futureKeyDto.getKey());

        return futureKey;
    }

    /**
     * Copies display name, owner id and type only.
     */
    @Override
    public Document map(DocumentDto doc) {
        if (doc == null) {
            return null;
        }
        Document document = new Document();
        document.setDisplayName(doc.getDisplayName());
        document.setOwnerId(doc.getOwnerId());
        document.setType(doc.getType());

        return document;
    }

    /**
     * The output has the same size and order as the input, and a null element becomes a null entry
     * through map(ApplicationSettingNgDto).
     */
    @Override
    public List<ApplicationSettingDto> map(List<ApplicationSettingNgDto> ngDtos) {
        if (ngDtos == null) {
            return null;
        }

        // Presized to the input length, since exactly one entry is added per element.
        List<ApplicationSettingDto> applicationSettingDtos = new ArrayList<>(ngDtos.size());

        for (ApplicationSettingNgDto ngDto : ngDtos) {
            applicationSettingDtos.add(map(ngDto));
        }

        return applicationSettingDtos;
    }

    @Override
    public CustomerRecord mapCustomerRecord(CustomerRecordDto customerRecordDto) {
        if (customerRecordDto == null) {
            return null;
        }
        CustomerRecord customerRecord = new CustomerRecord();

        customerRecord.setActive(customerRecordDto.isActive());
        customerRecord.setDeviceDetailsRegistered(customerRecordDto.isDeviceDetailsRegistered());
        customerRecord.setFirstName(customerRecordDto.getFirstName());
        customerRecord.setLastName(customerRecordDto.getLastName());

        // The lists are copied into new ArrayLists, so later changes to the DTO's lists do not
        // touch the record, though the elements themselves are shared. A null list leaves the
        // record's list unset.
        List linkedAccounts = customerRecordDto.getLinkedAccounts();
        if (linkedAccounts != null) {
            customerRecord.setLinkedAccounts(new ArrayList<>(linkedAccounts));
        }

        List linkedCards = customerRecordDto.getLinkedCards();
        if (linkedCards != null) {
            customerRecord.setLinkedCards(new ArrayList<>(linkedCards));
        }

        customerRecord.setMsisdn(customerRecordDto.getMsisdn());
        customerRecord.setSalutation(customerRecordDto.getSalutation());

        return customerRecord;
    }

    /**
     * Sets only appId, key and value; created, updated and id stay unset.
     */
    @Override
    public ApplicationSettingDto map(ApplicationSettingNgDto in) {
        if (in == null) {
            return null;
        }

        ApplicationSettingDto applicationSettingDto = new ApplicationSettingDto();

        applicationSettingDto.setAppId(in.getApplicationId());
        applicationSettingDto.setKey(in.getKey());
        // Fills value with the JSON form of the NG value; it runs after key and appId but does not
        // depend on them.
        afterMap(applicationSettingDto, in);

        return applicationSettingDto;
    }
}
