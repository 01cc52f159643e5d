/*
 * Drives the shared repository against the stub server: an SMS-code login preceded by a picture
 * captcha, and a profile request made with a bogus cached token. Each call's result is unwrapped
 * through TestBackend.await, and its Status is checked.
 */
package com.quick.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cn.i9i9.vo.Resource;
import cn.i9i9.vo.Status;

import com.quick.entity.AuthToken;
import cn.i9i9.vo.DataRes;
import com.quick.stub.server.StubServer;
import com.quick.test.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer against the backend stand-in: SMS-code login and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private StubServer server;
    private DataRepository repository;

    @Before
    public void setUp() {
        server = TestBackend.server();
        repository = DataRepository.Singleton.INSTANCE.getDataRepository();
    }

    @Test
    public void smsCodeLoginRefusesWrongCodeAndAcceptsRightOne() {
        String phone = "13800001111";
        Resource<DataRes> pic = TestBackend.await(repository.getVerificationPicCode("uuid-login"));
        assertEquals(Status.SUCCESS, pic.getStatus());
        // The captcha answer is read from the server's record for the same uuid the picture was
        // drawn for, so the SMS request passes the check.
        Resource<Object> sms = TestBackend.await(
                repository.verificationCodeWithCheck(phone, "LOGIN", server.captcha("uuid-login"), "uuid-login"));
        assertEquals(Status.SUCCESS, sms.getStatus());
        String code = server.lastSms(phone);
        assertNotNull(code);

        // The wrong code always differs from the real one: if the server sent "000000", "111111"
        // is tried instead.
        Resource<AuthToken> wrong = TestBackend.await(repository.codeLogin(phone, code.equals("000000") ? "111111" : "000000"));
        assertEquals(Status.ERROR, wrong.getStatus());

        Resource<AuthToken> right = TestBackend.await(repository.codeLogin(phone, code));
        assertEquals(Status.SUCCESS, right.getStatus());
        assertFalse(right.getData().access_token.isEmpty());
    }

    @Test
    public void badTokenEndsInAuthFail() {
        // The expected status is AUTHFAIL, not ERROR.
        UserCache.INSTANCE.setAccess_token("not-a-token");
        Resource<?> info = TestBackend.await(repository.getUserInfo());
        assertEquals(Status.AUTHFAIL, info.getStatus());
    }
}
