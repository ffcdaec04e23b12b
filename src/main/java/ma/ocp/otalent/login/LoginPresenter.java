/*
 * Drives the login handshake and the setup that follows it. generateTransportKey makes a random
 * 16-byte AES key once per presenter, RSA-encrypts it with the certificate in a bundled keystore,
 * and returns the ciphertext as lowercase hex for the caller to send. parseResponse reads the
 * server's JSON reply and decrypts its key field with that same transportKey using AES-GCM. It
 * stores the token, the decrypted key and the user details in shared preferences and in static
 * fields. It then chains getMyProjects and getReferentiel, and ends with PopulateDbAsync, which
 * saves the skills and opens the main screen. An error in either network call stops the chain with
 * view.showLoginError.
 */
package ma.ocp.otalent.login;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.util.Hex;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ma.ocp.otalent.R;
import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.SkillEntity;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.networks.RetrofitClientInstance;
import ma.ocp.otalent.responses.UserResponse;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class LoginPresenter extends BaseNetworkChangePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Used for both follow-up requests in the login chain; it is passed in by the caller rather
     * than built here.
     */
    private NetworkService networkService;

    /**
     * Created lazily by generateTransportKey and read later by parseResponse, so both must run on
     * the same presenter instance. Once set it is never replaced, so repeated calls to
     * generateTransportKey wrap the same key.
     */
    private byte[] transportKey;

    LoginPresenter(LoginContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    /**
     * Opens the raw resource R.raw.otalent as a keystore of the platform default type and returns
     * the public key of the certificate under alias "otalent". KeyStore.getCertificate returns
     * null for an unknown alias, which would make the next step throw NullPointerException. The
     * cast requires the certificate to carry an RSA key.
     */
    private RSAPublicKey readPublicKey() throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(mContext.getResources().openRawResource(R.raw.otalent), "KEYSTORE_PASSWORD".toCharArray());

        Certificate certificate = keyStore.getCertificate("otalent");
        return (RSAPublicKey) certificate.getPublicKey();
    }

    /**
     * Wraps the raw AES key with RSA and PKCS#1 v1.5 padding, then hex-encodes the result. The
     * ciphertext is as long as the RSA modulus, so a 2048-bit certificate key gives 256 bytes, or
     * 512 hex characters, whatever the key size.
     */
    private String encryptTransportKey(byte[] transportKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException {
        RSAPublicKey publicKey = readPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] encryptedDataBytes = cipher.doFinal(transportKey);
        return Hex.bytesToStringLowercase(encryptedDataBytes);
    }

    /**
     * Unwraps the session key the server returns. The hex input is decoded, decrypted with AES-GCM
     * under transportKey using the constant nonce and a 128-bit tag, and the plaintext is
     * re-encoded as lowercase hex. doFinal checks the tag, so a wrong transportKey or altered
     * input throws AEADBadTagException, a subclass of BadPaddingException.
     */
    private String decryptJweKey(String jweKeyHex, byte[] transportKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        SecretKeySpec skeySpec = new SecretKeySpec(transportKey, "AES");

        // With a 128-bit tag, the decoded input is the ciphertext plus 16 tag bytes. For example,
        // a 32-byte key arrives as 48 bytes, or 96 hex characters.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, Hex.stringToBytes("0000000000000000"));

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, gcmParameterSpec);

        byte[] encrypted = Hex.stringToBytes(jweKeyHex);
        byte[] original = cipher.doFinal(encrypted);
        return Hex.bytesToStringLowercase(original);
    }

    /**
     * getMyProjects and getReferentiel read this value back from the "COOKIE" preference, so it
     * must be set before parseResponse starts the chain.
     */
    @Override
    public void setCookie(String cookie) {
        SharedPrefsUtils.setStringPreference(mContext, "COOKIE", cookie);
    }

    /**
     * Returns null, with the exception only printed, if any keystore or cipher step fails; callers
     * must check for that. PKCS#1 v1.5 padding is randomized, so each call yields different hex
     * even though the underlying key stays the same.
     */
    @Override
    public String generateTransportKey() {
        if (transportKey == null) {
            // 16 bytes makes this an AES-128 key.
            transportKey = new byte[16];
            SecureRandom random = new SecureRandom();
            random.nextBytes(transportKey);
        }

        try {
            return encryptTransportKey(transportKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gson returns null for empty input, so an empty reply skips every step. In that case the view
     * gets neither a success nor an error callback.
     */
    @Override
    public void parseResponse(String loginResponse) {
        Gson gson = new Gson();
        UserResponse response = gson.fromJson(loginResponse, UserResponse.class);

        if (response != null) {
            String token = response.getToken();
            // Published globally, so other screens can read the user without going through
            // preferences.
            Constant.currentUser = response.getUser();
            String jweKey = null;

            // Any failure is caught broadly, including a null transportKey when
            // generateTransportKey never ran. jweKey then stays null and that null is still stored
            // below.
            try {
                jweKey = decryptJweKey(response.getKey(), transportKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The key is kept in this static field as well as in the "JWE_KEY" preference.
            RetrofitClientInstance.encKey = jweKey;

            SharedPrefsUtils.setStringPreference(this.mContext, "TOKEN_KEY", token);
            SharedPrefsUtils.setStringPreference(this.mContext, "JWE_KEY", jweKey);
            SharedPrefsUtils.setStringPreference(this.mContext, "USER_PROFILE", gson.toJson(response.getUser()));
            // Plain string concatenation turns a missing first or last name into the text "null";
            // for example, first "A" and last null gives "A null".
            SharedPrefsUtils.setStringPreference(this.mContext, "USER_FULLNAME", response.getUser().getFirstName() + " " + response.getUser().getLastName());
            SharedPrefsUtils.setLongPreference(this.mContext, "USER_ID", response.getUser().getId());
            SharedPrefsUtils.setStringPreference(this.mContext, "USER_IMAGE", response.getUser().getPicture());

            // The topic subscription runs asynchronously, and the login flow does not wait for it.
            // A failed subscription only skips the log line.
            FirebaseMessaging.getInstance().subscribeToTopic("otalent")
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        Log.e("OTALENT", "onComplete: Subscribed to Otalent Firebase");
                    });

            //The next step is to call to check if user is PM
            getMyProjects();
        }
    }


    /**
     * Requests page 0 with size 20 of the user's projects, using the stored cookie and token. The
     * result only decides whether at least one project exists. On error the chain stops with
     * showLoginError.
     */
    @Override
    public void getMyProjects() {
        networkService.getMyProjects(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                0, 20, new NetworkService.NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onError(String message) {
                        view.showLoginError();
                    }

                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> myProjects = response.body();
                        // Any non-empty result marks the user as a project lead; for example,
                        // getSize 3 stores "TRUE" and 0 stores "FALSE".
                        SharedPrefsUtils.setStringPreference(LoginPresenter.this.mContext, "USER_CHEF_PROJET", myProjects.getSize() > 0 ? "TRUE" : "FALSE");

                        //At the end, we get the list of skills from Server
                        getReferentiel();
                    }
                });
    }

    /**
     * Final network step of the login chain, fetching the skills list with the same cookie and
     * token. On error it logs the message, where String.valueOf turns a null message into "null",
     * and shows the login error.
     */
    @Override
    public void getReferentiel() {
        networkService.getReferentiel(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), new NetworkService.NetworkServiceCallBack<ListResponse<SkillEntity>>() {
            @Override
            public void onError(String message) {
                Log.e("OTALENT", String.valueOf(message));
                view.showLoginError();
            }

            @Override
            public void onSuccess(Response<ListResponse<SkillEntity>> response) {
                ListResponse<SkillEntity> listResponse = response.body();

                OtalentDatabase otalentDatabase = OtalentDatabase.getDatabase(mContext.getApplicationContext());

                // Converts the list to an array because the AsyncTask takes its skills as varargs.
                new PopulateDbAsync(otalentDatabase).execute(listResponse.getContent().toArray(new SkillEntity[0]));
            }
        });
    }

    /**
     * Inserts the skills off the main thread; onPostExecute then runs on the main thread. This
     * means the main screen opens only after the insert has finished.
     */
    private class PopulateDbAsync extends AsyncTask<SkillEntity, Void, Void> {
        private final OtalentDatabase db;

        PopulateDbAsync(OtalentDatabase db) {
            this.db = db;
        }

        @Override
        protected Void doInBackground(final SkillEntity... skills) {
            Log.d("saad", "skills count : " + skills.length);
            Log.d("saad", "insert start");
            db.otalentDao().insertAllSkills(skills);
            Log.d("saad", "insert end");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Last step of a successful login; nothing here reports whether the insert changed any
            // rows.
            view.moveToMainScreen();
        }
    }
}
