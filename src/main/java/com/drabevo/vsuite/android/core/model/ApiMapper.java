/*
 * Declares the conversions between API DTOs and the app's model entities, plus two shared pieces
 * of logic. The generic list helper applies any GenericMapper element by element. afterMap
 * finishes an NG setting conversion by storing the NG value as JSON text. Subclasses supply the
 * abstract single-object mappings; ApiMapperImpl implements them and calls afterMap from its NG
 * mapping.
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
import com.drabevo.vsuite.android.core.util.JsonUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class ApiMapper {

    public abstract ApplicationSetting map(ApplicationSettingDto input);

    public abstract ApplicationSettingDto map(ApplicationSetting input);

    public abstract ApplicationSettingDto map(ApplicationSettingNgDto in);

    /**
     * Converts a list of NG settings into plain setting DTOs; it differs from the generic helper
     * below by taking no mapper.
     */
    public abstract List<ApplicationSettingDto> map(List<ApplicationSettingNgDto> ins);

    /**
     * A single-element conversion from F to T, usable as a lambda with the list helper.
     */
    public interface GenericMapper<T, F> {
        T map(F input);
    }

    /**
     * Returns null for null input and an empty LinkedList for an empty one. Otherwise the results
     * keep input order, one per element, and null elements are passed to the mapper unchanged.
     */
    public <T, F> List<T> map(final List<F> input, GenericMapper<T, F> mapper) {
        List<T> transformed = new LinkedList<>();
        if (input == null) {
            return null;
        }
        for (F dto : input) {
            transformed.add(mapper.map(dto));
        }

        return transformed;
    }

    public abstract User map(CustomerRecordDto customerRecordDto);

    public abstract CustomerStatus map(CustomerStatusDto customerStatusDto);

    public abstract FutureKey map(FutureKeyDto futureKeyDto);

    // the NG setting value is stored as its JSON form
    public void afterMap(ApplicationSettingDto dto, ApplicationSettingNgDto ng) {
        if (ng.getValue() != null) {
            dto.setValue(JsonUtil.toJson(ng.getValue()));
        }
    }

    public abstract Document map(DocumentDto doc);

    /**
     * A separate name is needed because map(CustomerRecordDto) already returns User, and Java
     * cannot overload on return type alone.
     */
    public abstract CustomerRecord mapCustomerRecord(CustomerRecordDto customerRecordDto);

    public abstract ApplicationMenu map(ApplicationMenuDto input);
}
