/*
 * Runs the factory's response-body converter directly on JSON strings, with no request sent. Each
 * check builds a converter for a target type and feeds it a body. One test checks that an error
 * body keeps its nested detail, including the list of field errors. The other checks that
 * JsonResult values come back carrying the very ErrorCode instance given to the factory, and that
 * isOK follows the code field. Robolectric supplies the application that ErrorCodeMessage is built
 * with.
 */
package cn.i9i9.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import cn.i9i9.api.JsonResult;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.fentavel.android.lib.base.BaseApplication;

import retrofit2.Converter;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GsonConverterFactoryTest {

    private final ErrorCode errorCode = new ErrorCodeMessage(RuntimeEnvironment.getApplication());
    /**
     * Retrofit needs a base URL before it can be built. The converters only receive this instance
     * and never contact the host.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();

    private Object convert(java.lang.reflect.Type type, String json) throws Exception {
        // Builds a new converter on each call for the given type, with no annotations.
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create(errorCode, null)
                .responseBodyConverter(type, new Annotation[0], retrofit);
        return converter.convert(ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void failedBodyBecomesErrorResult() throws Exception {
        ErrorResult result = (ErrorResult) convert(ErrorResult.class,
                "{\"state\":400,\"description\":\"Bad Request\",\"detail\":{\"code\":\"94002\",\"path\":\"/api/vehicles\","
                        + "\"message\":\"VIN already bound\",\"errors\":[{\"name\":\"vin\",\"rejectedValue\":\"X\",\"message\":\"bound\"}]}}");
        assertEquals(400, result.state);
        assertEquals("94002", result.detail.code);
        assertEquals("VIN already bound", result.detail.message);
        assertEquals("vin", result.detail.errors.get(0).name);
    }

    @Test
    public void jsonResultIsStampedWithErrorCodeAndStatus() throws Exception {
        JsonResult<?> ok = (JsonResult<?>) convert(new TypeToken<JsonResult<String>>() {}.getType(),
                "{\"code\":200,\"msg\":\"ok\",\"ts\":1,\"data\":\"v\"}");
        assertTrue(ok.isOK());
        assertEquals("v", ok.getData());
        // assertSame checks identity, so the result must hold the factory's own ErrorCode object.
        assertSame(errorCode, ok.getErrorCode());
        assertTrue(ok.isHttpSuccess());

        // A body whose code is not 200 and which has no data field still converts without
        // throwing. Its code and message are kept as sent.
        JsonResult<?> failed = (JsonResult<?>) convert(new TypeToken<JsonResult<String>>() {}.getType(),
                "{\"code\":980,\"msg\":\"bind a phone\",\"ts\":1}");
        assertFalse(failed.isOK());
        assertEquals(980, failed.getCode());
        assertEquals("bind a phone", failed.getMsg());
    }
}
