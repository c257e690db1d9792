/*
 * Replaces getSettings and getMenu with fetches of named datums through one POST to data, then
 * reshapes each datum into the DTO that BackEndApi returns. Every other call is inherited
 * unchanged and goes through the same call path, msisdn header included.
 */
package com.drabevo.vsuite.android.core.api.ng;

import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.dto.ApplicationMenuDto;
import com.drabevo.vsuite.android.core.api.dto.ApplicationSettingDto;
import com.drabevo.vsuite.android.core.api.dto.ng.ApplicationSettingNgDto;
import com.drabevo.vsuite.android.core.api.dto.ng.DatumNames;
import com.drabevo.vsuite.android.core.model.ApiMapper;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.flow.util.ObjectBuilder;
import com.drabevo.vsuite.flow.util.Util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The back end's NG variant: settings, the menu and the agent's accounts and cards are datums,
 * fetched by name through one data call.
 */
public class NgBackEndApi extends BackEndApi {

    /**
     * Runs the base's no-argument constructor, so the base URL comes from the back_end_url
     * resource.
     */
    public NgBackEndApi() {
    }

    public NgBackEndApi(String baseUrl) {
        super(baseUrl);
    }

    /**
     * The named datums (DatumNames), keyed by name.
     */
    public LinkedHashMap getData(String... names) {
        // Sends a body with a names list, for example {"names":[...]}, and returns the answer map,
        // which the callers below read by datum name.
        return post("data", body(ObjectBuilder.object(ObjectBuilder.value("names", Arrays.asList(names)))),
                type(LinkedHashMap.class));
    }

    @Override
    public List<ApplicationSettingDto> getSettings() {
        // convertValue turns the untyped datum into typed NG settings before ApiMapper maps them.
        List<ApplicationSettingNgDto> settings = Util.getJacksonObjectMapper().convertValue(
                getData(DatumNames.APP_SETTINGS).get(DatumNames.APP_SETTINGS), listOf(ApplicationSettingNgDto.class));
        return IocUtil.inject(ApiMapper.class).map(settings);
    }

    @Override
    public ApplicationMenuDto getMenu() {
        Object menu = getData(DatumNames.MAIN_MENU_FLOW).get(DatumNames.MAIN_MENU_FLOW);
        // An absent or null menu datum gives null, not an empty dto.
        if (menu == null) {
            return null;
        }
        ApplicationMenuDto dto = new ApplicationMenuDto();
        dto.setId(DatumNames.MAIN_MENU_FLOW);
        // The menu is serialized back to JSON text, because data is a String.
        dto.setData(JsonUtil.toJson(menu));
        return dto;
    }
}
