package com.quick.test;

import cn.i9i9.vo.Resource;

import com.quick.entity.AuthToken;
import com.quick.repository.DataRepository;
import com.quick.repository.UserCache;
import com.quick.stub.server.StubServer;

import io.reactivex.schedulers.Schedulers;

/** Logs a phone in through the app's own repository (captcha, SMS code, token) and stores the tokens as the app does. */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static AuthToken login(String phone) {
        // Work a previous test left on Rx's schedulers (a debounced search, a countdown) ends here: run later,
        // it would reach the backend before this login and its refusal would log this user out.
        Schedulers.shutdown();
        Schedulers.start();
        StubServer server = TestBackend.server();
        DataRepository repository = DataRepository.Singleton.INSTANCE.getDataRepository();
        String uuid = "uuid-" + phone;
        TestBackend.await(repository.getVerificationPicCode(uuid));
        TestBackend.await(repository.verificationCodeWithCheck(phone, "LOGIN", server.captcha(uuid), uuid));
        Resource<AuthToken> token = TestBackend.await(repository.codeLogin(phone, server.lastSms(phone)));
        AuthToken t = token.getData();
        UserCache.INSTANCE.setAccess_token(t.access_token);
        UserCache.INSTANCE.setRefresh_token(t.refresh_token);
        UserCache.INSTANCE.setToken_type(t.token_type);
        return t;
    }
}
