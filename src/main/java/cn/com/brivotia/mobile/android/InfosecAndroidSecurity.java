/*
 * Manages RSA signing credentials kept as keystore files of the platform default type in the app's
 * private files directory, plus a TOTP seed file. CreateP10 generates a key pair, parks the
 * private key under InfosecAlias in android.bks with a placeholder self-signed certificate, and
 * returns a Base64 PKCS#10 request. ImportCert later matches an issued chain against that parked
 * key and moves key and chain into a store named after the chain's largest serial in uppercase
 * hex. The signing, certificate-info, PIN-change and delete methods then open <alias>.bks by that
 * name. Most methods report status through the shared getLastErrnum field, where "00000000" means
 * no error, and most string results on failure start with "Error Msg:".
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;

import cn.com.brivotia.mobile.android.otp.TOTPUtil;
import cn.com.brivotia.mobile.android.sign.PKCS7SignedData;
import cn.com.brivotia.mobile.android.sign.PKCS7SignedDataGenerater;
import cn.com.brivotia.mobile.android.util.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;

import javax.security.auth.x500.X500Principal;

import org.apache.http.util.EncodingUtils;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.x509.X509V1CertificateGenerator;

public class InfosecAndroidSecurity {
  /**
   * Supplies openFileInput, openFileOutput, deleteFile and getFilesDir, so the stores, android.bks
   * and totp.seed all live in the app's private files directory.
   */
  private Context context;
  /**
   * Status code of the most recent call; most methods reset it to "00000000" on entry and
   * overwrite it on failure, so callers must read it right after a call and before the next call
   * on the same instance.
   */
  public String getLastErrnum;

  public InfosecAndroidSecurity(Context context) {
    // Registers Bouncy Castle for the signature, certificate and PKCS#10 work below; addProvider
    // leaves an already installed provider in place and returns -1, so repeated construction adds
    // no duplicates.
    Security.addProvider(new BouncyCastleProvider());
    this.context = context;
  }
  /**
   * Sign 方法
   * 
   * @param plainText
   * @param alias
   * @param passwd
   * @param isAttached
   * @return
   */
  private String Sign(byte[] plainText, String alias, String passwd,
      boolean isAttached) {
    // Shared by AttachedSign and DetachedSign: opens <alias>.bks with passwd as store password,
    // signs plainText with SHA1WithRSA, packs signature, issuer DER, serial and certificate into
    // PKCS7SignedData and returns its DER encoding as Base64; any failure returns "Error Msg:"
    // plus the exception message instead.
    getLastErrnum = "00000000";
    try {
      KeyStore androidKeyStore = KeyStore.getInstance(KeyStore
          .getDefaultType());
      // The file name is the alias itself; after ImportCert this is the uppercase hex serial, e.g.
      // alias "2F" opens 2F.bks.
      FileInputStream fis = context.openFileInput(alias + ".bks");
      try {
        // A wrong passwd makes load throw IOException, which is reported below as 10040008.
        androidKeyStore.load(fis, passwd.toCharArray());
      } finally {
        fis.close();
      }
      PrivateKey priKey = null;
      X509Certificate certificate = null;
      // The certificate comes from the first key entry found, but the key is read under the passed
      // alias with passwd as key password, which matches the entry name ImportCert writes.
      Enumeration as = androidKeyStore.aliases();
      while (as.hasMoreElements()) {
        String _alias = (String) as.nextElement();
        if (androidKeyStore.isKeyEntry(_alias)) {
          priKey = (PrivateKey) androidKeyStore.getKey(alias, passwd
              .toCharArray());
          certificate = (X509Certificate) androidKeyStore
              .getCertificate(_alias);
          break;
        }
      }
      // If no key entry was found, priKey stays null and initSign fails; the exception lands in
      // the catch blocks and comes back as an error string rather than propagating.
      Signature sig = null;
      sig = Signature.getInstance("SHA1WithRSA");
      sig.initSign(priKey);
      sig.update(plainText);
      byte[] signvalue = sig.sign();
      PKCS7SignedData pkcs7 = new PKCS7SignedData();
      // The SHA-1 digest OID and the RSA encryption OID, matching the SHA1WithRSA signature
      // computed above.
      pkcs7.setDigestAlgOid("1.3.14.3.2.26");
      pkcs7.setDigestEncryptionAlgOid("1.2.840.113549.1.1.1");

      // Only the attached form embeds plainText; the detached form carries just signature and
      // certificate, so a verifier must supply the data separately.
      if (isAttached) {
        pkcs7.setContent(plainText);
      }
      pkcs7.setSignCertIssuerSubjectDer(certificate.getIssuerX500Principal()
          .getEncoded());
      pkcs7.setSignCertSN(certificate.getSerialNumber());
      pkcs7.setSignature(signvalue);
      pkcs7.setCerts(new Certificate[] { certificate });
      PKCS7SignedDataGenerater pkcs7SignedDataGenerater = new PKCS7SignedDataGenerater(
          pkcs7);
      byte[] derValue = pkcs7SignedDataGenerater.generatePKCS7SignedData();
      return new String(Base64.encode(derValue)).toString();
    } catch (InvalidKeyException e) {
      getLastErrnum = "10040005";
      return "Error Msg:" + e.getMessage();
    } catch (SignatureException e) {
      getLastErrnum = "10040015";
      return "Error Msg:" + e.getMessage();
    } catch (KeyStoreException e) {
      getLastErrnum = "10040003";
      return "Error Msg:" + e.getMessage();
    } catch (FileNotFoundException e) {
      getLastErrnum = "10040004";
      return "Error Msg:" + e.getMessage();
    } catch (UnrecoverableKeyException e) {
      getLastErrnum = "10040010";
      return "Error Msg:" + e.getMessage();
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10040005";
      return "Error Msg:" + e.getMessage();
    } catch (CertificateException e) {
      getLastErrnum = "10040006";
      return "Error Msg:" + e.getMessage();
    } catch (IOException e) {
      getLastErrnum = "10040008";
      return "Error Msg:" + e.getMessage();
    } catch (Exception e) {
      getLastErrnum = "10040099";
      return "Error Msg:" + e.getMessage();
    }

  }
  public static void main(String[] args) {  
  }

  /**
   * PKCS7附加签名
   * 
   * @param plainText
   * @param alias
   * @param passwd
   * @return
   */
  public String AttachedSign(byte[] plainText, String alias, String passwd) {
    return this.Sign(plainText, alias, passwd, true);
  }

  /**
   * Base64解码
   * 
   * @param input
   * @return
   */
  public byte[] Base64Decode(byte[] input) {
    // Thin wrapper over Bouncy Castle's Base64; neither this nor Base64Encode touches
    // getLastErrnum.
    return Base64.decode(input);
  }

  /**
   * Base64编码
   * 
   * @param input
   * @return
   */
  public byte[] Base64Encode(byte[] input) {
    return Base64.encode(input);
  }

  /**
   * 修改证书口令
   * 
   * @param alias
   * @param oldPasswd
   * @param newPasswd
   * @return
   */
  public String ChangePIN(String alias, String oldPasswd, String newPasswd) {
    // Null or blank passwords are rejected before any file access; trim makes "  " count as blank,
    // though the untrimmed text is what gets used as the password.
    if ((oldPasswd == null) || (oldPasswd.trim().length() < 1)
        || (newPasswd == null) || (newPasswd.trim().length() < 1)) {
      getLastErrnum = "10010001";
      return "Error Msg:\u53c2\u6570\u9519\u8bef";
    }

    getLastErrnum = "00000000";
    java.io.FileInputStream fin = null;
    KeyStore androidKeyStore = null;
    try {
      androidKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      fin = context.openFileInput(alias + ".bks");
      // Loading with oldPasswd checks the old store password; a mismatch surfaces as IOException
      // and is reported as 10050099.
      androidKeyStore.load(fin, oldPasswd.toCharArray());

      // Reads the entry named alias, so the entry name inside the file must equal the file name,
      // as ImportCert arranges.
      PrivateKey pk = (PrivateKey) androidKeyStore.getKey(alias, oldPasswd
          .toCharArray());
      Certificate[] certChain = androidKeyStore.getCertificateChain(alias);
      // The input is closed before openFileOutput reopens the same file for writing and truncates
      // it; key and chain are already held in memory.
      fin.close();
      FileOutputStream fos = context.openFileOutput(alias + ".bks",
          Context.MODE_PRIVATE);
      // Re-adding under the same alias replaces the entry, now protected by newPasswd, and store
      // uses newPasswd as store password too, so both passwords change together.
      androidKeyStore.setKeyEntry(alias, pk, newPasswd.toCharArray(),
          certChain);
      try {
        androidKeyStore.store(fos, newPasswd.toCharArray());
      } finally {
        fos.close();
      }
      // Success also carries the prefix, giving "Error Msg:00000000"; callers should check
      // getLastErrnum rather than the prefix.
      return "Error Msg:" + getLastErrnum;
    } catch (UnrecoverableKeyException e) {
      getLastErrnum = "10050010";
      return "Error Msg:" + e.getMessage();
    } catch (FileNotFoundException e) {
      getLastErrnum = "10050004";
      return "Error Msg:" + e.getMessage();
    } catch (KeyStoreException e) {
      getLastErrnum = "10050004";
      return "Error Msg:" + e.getMessage();
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10050005";
      return "Error Msg:" + e.getMessage();
    } catch (CertificateException e) {
      getLastErrnum = "10050006";
      return "Error Msg:" + e.getMessage();
    } catch (IOException e) {
      getLastErrnum = "10050099";
      return "Error Msg:" + e.getMessage();
    }
  }

  /**
   * 判断证书是否存在
   * 
   * @param alias
   * @return
   */
  public boolean CheckCertIsExist(String alias) {
    // Returns true only if the first alias in <alias>.bks equals alias ignoring case; a missing
    // file yields false with code 10070004.
    boolean isExistCert = false;
    getLastErrnum = "00000000";
    try {
      KeyStore androidKeyStore = KeyStore.getInstance(KeyStore
          .getDefaultType());
      FileInputStream fin = context.openFileInput(alias + ".bks");
      try {
        // With a null password the store loads without an integrity check, so no password is
        // needed just to look.
        androidKeyStore.load(fin, null);
      } finally {
        fin.close();
      }
      Enumeration as = androidKeyStore.aliases();
      while (as.hasMoreElements()) {
        String anAlias = (String) as.nextElement();
        if (anAlias.equalsIgnoreCase(alias)) {
          isExistCert = true;
        } else {
          isExistCert = false;
        }
        // The unconditional break means only the first alias is compared; later aliases are never
        // checked.
        break;
      }
    } catch (KeyStoreException e) {
      getLastErrnum = "10070003";
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10070005";
      e.printStackTrace();
    } catch (CertificateException e) {
      getLastErrnum = "10070006";
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      getLastErrnum = "10070004";
      e.printStackTrace();
    } catch (IOException e) {
      getLastErrnum = "10070008";
      e.printStackTrace();
    }
    return isExistCert;
  }

  /**
   * 生成P10
   * 
   * @param subjectDN
   * @param signAlgorithm
   * @param keyLength
   * @param passwd
   * @return
   */
  public String CreateP10(String subjectDN, String signAlgorithm,
      String keyLength, String passwd) {
    getLastErrnum = "00000000";
    X509Certificate[] x509Certs = null;
    // Requires subjectDN of at least 4 characters after trimming, signAlgorithm SHA1WithRSA in any
    // case, keyLength exactly "1024" or "2048", and a non-blank passwd; e.g. keyLength "4096" or "
    // 2048" fails here with 10010001.
    if ((subjectDN == null) || (subjectDN.trim().length() < 4)
        || (signAlgorithm == null)
        || (!signAlgorithm.trim().equalsIgnoreCase("SHA1WithRSA"))
        || ((!keyLength.equals("1024")) && (!keyLength.equals("2048")))
        || (passwd == null) || (passwd.trim().length() < 1)) {
      getLastErrnum = "10010001";
      return "Error Msg:\u53c2\u6570\u9519\u8bef";
    }

    Security.addProvider(new BouncyCastleProvider());
    // 生成RSAKeyPair
    KeyPair keyPair = null;
    PrivateKey pkFromEEnc = null;
    PublicKey pkPublic = null;
    try {
      // Integer.valueOf turns keyLength into the modulus size, e.g. "2048" gives a 2048-bit RSA
      // pair from the Bouncy Castle provider.
      KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA",
          new BouncyCastleProvider());
      keyGen.initialize(Integer.valueOf(keyLength).intValue(),
          new SecureRandom());
      keyPair = keyGen.generateKeyPair();
      pkPublic = keyPair.getPublic();
      pkFromEEnc = keyPair.getPrivate();
    } catch (Exception e) {
      getLastErrnum = "10010007";
      return "Error Msg:" + e.getMessage();
    }

    //生成X509Certs
    X509Certificate inforosecCert = null;
    try {
      // setKeyEntry needs a certificate chain for a private key, so a self-signed v1 certificate
      // is made here just to let the new key sit in a keystore entry.
      X509V1CertificateGenerator v1CertGen = new X509V1CertificateGenerator();
      X509Name subjectName = new X509Name(subjectDN);
      v1CertGen.setSubjectDN(subjectName);
      // date of certificate validity start
      
      long currentTime = (new Date()).getTime();
      // The serial is the current time in milliseconds; validity runs from now to one calendar
      // month later, and Calendar clamps a day past the next month's end to that month's last day.
      v1CertGen
          .setSerialNumber(new BigInteger(Long.toString(currentTime)));
      Long startTimeStamp = currentTime;
      Date startDate = new Date(startTimeStamp.longValue());
      Calendar cal = Calendar.getInstance();
      cal.setTime(startDate);
      cal.add(Calendar.MONTH, 1);
      Date endingDate = cal.getTime();
      v1CertGen.setNotBefore(new Date(currentTime));
      v1CertGen.setNotAfter(endingDate);
      v1CertGen.setPublicKey(pkPublic);
      // Fixed issuer name; the certificate is signed with its own new private key, so issuer and
      // subject names differ while the key is the same.
      v1CertGen
          .setIssuerDN(new X509Name("CN=root,O=ExampleOrg"));
      v1CertGen.setSignatureAlgorithm(signAlgorithm);
      inforosecCert = v1CertGen.generateX509Certificate(pkFromEEnc);
    } catch (Exception e) {
      getLastErrnum = "10010002";
      return "Error Msg:" + e.getMessage();
    }
    
    // 将中间PrivateKey 和 证书对象存入Android Keystore里
    try {
      x509Certs = new X509Certificate[1];
      x509Certs[0] = inforosecCert;

      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      // A fresh empty store, so when it overwrites android.bks any earlier pending key there is
      // replaced, not merged.
      ks.load(null, null);
      // InfosecAlias is the fixed entry name that ImportCert reads back with the same passwd.
      ks.setKeyEntry("InfosecAlias", pkFromEEnc, passwd
          .toCharArray(), x509Certs);
      FileOutputStream fos;

      fos = context.openFileOutput("android.bks",
          Context.MODE_PRIVATE);
      ks.store(fos, passwd.toCharArray());
      fos.close();
    } catch (Exception ex) {
      getLastErrnum = "10010003";
      return "Error Msg:" + ex.getMessage();
    }
    // 生成P10
    String b64EncodedP10;
    try {
      // Request over subjectDN and the new public key, with no attributes, signed with the new
      // private key.
      PKCS10CertificationRequest kpGen = new PKCS10CertificationRequest(
          signAlgorithm, new X500Principal(subjectDN), keyPair.getPublic(),
          null, keyPair.getPrivate());
      // 通过反射替换请求中的签名算法标识
      AlgorithmIdentifier sigAlgId = new AlgorithmIdentifier(
          new DERObjectIdentifier("1.2.840.113549.1.1.5"));
      // getDeclaredField depends on the field name inside the library; if it is absent,
      // NoSuchFieldException is caught below as 10010099.
      Field sigAlgField = CertificationRequest.class
          .getDeclaredField("sigAlgId");
      sigAlgField.setAccessible(true);
      sigAlgField.set(kpGen, sigAlgId);
      byte berEncoded[] = kpGen.getEncoded();
      b64EncodedP10 = new String(Base64.encode(berEncoded)).toString();
    } catch (Exception e1) {
      e1.printStackTrace();
      getLastErrnum = "10010099";
      return "Error Msg:" + e1.getMessage();
    }
    return b64EncodedP10;
  }
  /**
   * PKCS7不带原文签名
   * 
   * @param plainText
   * @param alias
   * @param passwd
   * @return
   */
  public String DetachedSign(byte[] plainText, String alias, String passwd) {
    return this.Sign(plainText, alias, passwd, false);
  }

  /**
   * 获取正在使用的证书
   * 
   * @param alias
   * @return
   */
  public X509Certificate GetSignerCert(String alias) {
    // Returns the certificate of the first alias in <alias>.bks, loaded without a password, or
    // null when the store is empty or any step fails; getLastErrnum then tells which.
    getLastErrnum = "00000000";
    try {
      KeyStore androidKeyStore = KeyStore.getInstance(KeyStore
          .getDefaultType());
      FileInputStream fin = context.openFileInput(alias + ".bks");
      try {
        androidKeyStore.load(fin, null);
      } finally {
        fin.close();
      }
      Enumeration as = androidKeyStore.aliases();
      while (as.hasMoreElements()) {
        String anAlias = (String) as.nextElement();
        // Returning inside the loop means only the first entry is ever read.
        return (X509Certificate) androidKeyStore.getCertificate(anAlias);
      }
    } catch (KeyStoreException e) {
      getLastErrnum = "10030003";
    } catch (FileNotFoundException e) {
      getLastErrnum = "10030004";
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10030005";
      e.printStackTrace();
    } catch (CertificateException e) {
      getLastErrnum = "10030006";
    } catch (IOException e) {
      getLastErrnum = "10030008";
    } catch (Exception e) {
      getLastErrnum = "10030099";
    }
    return null;
  }

  /**
   * 获取证书的信息
   * 
   * @param tag
   * @param alias
   * @return
   */
  public String GetSignerCertInfo(int tag, String alias) {
    // tag picks a field of the first entry's certificate: 1 subject DN, 2 issuer DN, 3 notBefore
    // and 4 notAfter via Util.dateFormat, 5 serial as uppercase hex (255 gives "FF"); other tags
    // set 10030001 and return a fixed message, and an empty store returns null.
    String certInfo = null;
    getLastErrnum = "00000000";
    try {
      KeyStore androidKeyStore = KeyStore.getInstance(KeyStore
          .getDefaultType());
      FileInputStream fin = context.openFileInput(alias + ".bks");
      try {
        androidKeyStore.load(fin, null);
      } finally {
        fin.close();
      }
      Enumeration as = androidKeyStore.aliases();
      while (as.hasMoreElements()) {
        String anAlias = (String) as.nextElement();
        X509Certificate cert = (X509Certificate) androidKeyStore
            .getCertificate(anAlias);
        if (tag == 2) {
          certInfo = cert.getIssuerDN().toString();
        } else if (tag == 4) {
          certInfo = Util.dateFormat(cert.getNotAfter());
        } else if (tag == 3) {
          certInfo = Util.dateFormat(cert.getNotBefore());
        } else if (tag == 5) {
          certInfo = cert.getSerialNumber().toString(16).toUpperCase();
        } else if (tag == 1) {
          certInfo = cert.getSubjectDN().toString();
        } else {
          getLastErrnum = "10030001";
          certInfo = "\u83b7\u53d6\u8bc1\u4e66\u53c2\u6570\u9519\u8bef";
        }
        break;
      }
    } catch (KeyStoreException e) {
      getLastErrnum = "10030003";
      certInfo = "Error Msg:" + e.getMessage();
    } catch (FileNotFoundException e) {
      getLastErrnum = "10030004";
      certInfo = "Error Msg:" + e.getMessage();
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10030005";
      certInfo = "Error Msg:" + e.getMessage();
      e.printStackTrace();
    } catch (CertificateException e) {
      getLastErrnum = "10030006";
      certInfo = "Error Msg:" + e.getMessage();
    } catch (IOException e) {
      getLastErrnum = "10030008";
      certInfo = "Error Msg:" + e.getMessage();
    } catch (Exception e) {
      getLastErrnum = "10030099";
      certInfo = "Error Msg:" + e.getMessage();
    }
    return certInfo;
  }

  /**
   * 摘要并BASE64编码
   * 
   * @param in要摘要的内容
   * @return Base64编码后的摘要值
   */
  public String HashAndBase64Encode(byte[] in) {

    // Returns the SHA-1 digest of in as Base64, 20 bytes giving 28 characters; getLastErrnum is
    // written only on failure, so after success it still holds the previous call's code.
    try {
      MessageDigest sha = MessageDigest.getInstance("SHA-1");
      sha.update(in);
      byte[] hashValue = sha.digest();

      String b64EncodedhashValue = new String(Base64.encode(hashValue))
          .toString();

      return b64EncodedhashValue;
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10060005";
      return "Error Msg:" + e.getMessage();
    } catch (Exception e) {
      getLastErrnum = "10060099";
      return "Error Msg:" + e.getMessage();
    }
  }

  /**
   * 导入证书
   * 
   * @param certChain
   * @param passwd
   * @return
   */
  public String ImportCert(String certChain, String passwd) {
    // Pairs an issued chain with the key CreateP10 parked in android.bks: some certificate in the
    // chain must carry the parked public key, and then key and whole chain go to a new store file
    // named after the chain's largest serial.
    String strStatus = "";
    getLastErrnum = "00000000";
    if ((certChain == null) || (certChain.trim().length() == 0)
        || (passwd == null) || (passwd.trim().length() < 1)) {
      getLastErrnum = "10020001";
      strStatus = "Error Msg:\u53c2\u6570\u9519\u8bef";
      return strStatus;
    }
    try {
      // 证书格式转化
      ByteArrayInputStream bais = new ByteArrayInputStream(Base64
          .decode(certChain.getBytes()));
      CertificateFactory certificatefactory = CertificateFactory
          .getInstance("X.509");
      Collection collect = certificatefactory.generateCertificates(bais);
      X509Certificate[] certs = new X509Certificate[collect.size()];
      collect.toArray(certs);

      String b64EncodedPublickey;
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      FileInputStream fin = context.openFileInput("android.bks");
      // passwd must equal the one given to CreateP10, since it unlocks both the store and the
      // InfosecAlias key.
      ks.load(fin, passwd.toCharArray());
      fin.close();

      PrivateKey pkDec = (PrivateKey) ks.getKey("InfosecAlias",
          passwd.toCharArray());
      X509Certificate tmpCert = (X509Certificate) ks
          .getCertificate("InfosecAlias");

      // Public keys are compared as Base64 text of their encoded forms, and one matching
      // certificate anywhere in the chain is enough.
      b64EncodedPublickey = new String(Base64.encode(tmpCert.getPublicKey()
          .getEncoded()));
      boolean pubkeyMatchFlag = false;
      for (int i = 0; i < certs.length; i++) {
        PublicKey pubKey = certs[i].getPublicKey();
        String b64EncodedtempKey = new String(Base64.encode(
            pubKey.getEncoded())).toString();
        if (b64EncodedPublickey.equalsIgnoreCase(b64EncodedtempKey)) {
          pubkeyMatchFlag = true;
          break;
        }
      }
      if (!pubkeyMatchFlag) {
        getLastErrnum = "10020017";
        strStatus = "Error Msg:\u5bfc\u5165\u8bc1\u4e66\u516c\u94a5\u4e0d\u5339\u914d,\u5efa\u8bae\u91cd\u65b0\u751f\u6210P10";
        return strStatus;
      }
      // Starting from zero, max keeps the largest serial, e.g. serials 0x1A and 0x2F give "2F",
      // used as entry name and file name 2F.bks and later passed as alias to the signing methods.
      BigInteger newSN = new BigInteger("000000");
      for (int i = 0; i < certs.length; i++) {
        newSN = certs[i].getSerialNumber().max(newSN);
      }
      // 导入证书
      ks.setKeyEntry(newSN.toString(16).toUpperCase(), pkDec, passwd
          .toCharArray(), certs);
      // Removing InfosecAlias changes only the in-memory store written to the new file;
      // android.bks is not rewritten here and keeps its copy.
      ks.deleteEntry("InfosecAlias");
      FileOutputStream fos = context.openFileOutput(newSN.toString(16)
          .toUpperCase()
          + ".bks", Context.MODE_PRIVATE);
      // The new file reuses passwd as both store and key password.
      ks.store(fos, passwd.toCharArray());
      fos.close();
    } catch (CertificateParsingException e) {
      getLastErrnum = "10020012";
      e.printStackTrace();
      return "Error Msg:" + e.getMessage();
    } catch (Exception e) {
      getLastErrnum = "10020099";
      e.printStackTrace();
      return "Error Msg:" + e.getMessage();
    }
    // On success returns the code itself, "00000000", with no prefix.
    return this.getLastErrnum;
  }
  /**
   * 裸签
   * 
   * @param plainText
   * @param alias
   * @param passwd
   * @return
   */
  public String RAWSign(byte[] plainText, String alias, String passwd) {

    // Same key lookup as Sign, but returns only the Base64 SHA1WithRSA signature value with no
    // PKCS#7 wrapper, and prints the certificate subject to standard output.
    getLastErrnum = "00000000";
    try {
      KeyStore androidKeyStore = KeyStore.getInstance(KeyStore
          .getDefaultType());
      FileInputStream fis = context.openFileInput(alias + ".bks");
      try {
        androidKeyStore.load(fis, passwd.toCharArray());
      } finally {
        fis.close();
      }
      PrivateKey priKey = null;
      X509Certificate cert = null;
      Enumeration as = androidKeyStore.aliases();
      while (as.hasMoreElements()) {
        String _alias = (String) as.nextElement();
        if (androidKeyStore.isKeyEntry(_alias)) {
          // As in Sign, the key is read under the passed alias, while the certificate comes from
          // the first key entry.
          priKey = (PrivateKey) androidKeyStore.getKey(alias, passwd
              .toCharArray());
          cert = (X509Certificate) androidKeyStore
              .getCertificate(_alias);
          System.out.println(cert.getSubjectDN().toString());
          break;
        }
      }
      Signature sig = Signature.getInstance("SHA1WithRSA");
      sig.initSign(priKey);
      sig.update(plainText);
      byte[] signvalue = sig.sign();
      String base64Value = new String(Base64.encode(signvalue)).toString();
      return base64Value;
    } catch (InvalidKeyException e) {
      getLastErrnum = "10040005";
      return "Error Msg:" + e.getMessage();
    } catch (SignatureException e) {
      getLastErrnum = "10040015";
      return "Error Msg:" + e.getMessage();
    } catch (KeyStoreException e) {
      getLastErrnum = "10040003";
      return "Error Msg:" + e.getMessage();
    } catch (FileNotFoundException e) {
      getLastErrnum = "10040004";
      return "Error Msg:" + e.getMessage();
    } catch (UnrecoverableKeyException e) {
      getLastErrnum = "10040010";
      return "Error Msg:" + e.getMessage();
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10040005";
      return "Error Msg:" + e.getMessage();
    } catch (CertificateException e) {
      getLastErrnum = "10040006";
      return "Error Msg:" + e.getMessage();
    } catch (IOException e) {
      getLastErrnum = "10040008";
      return "Error Msg:" + e.getMessage();
    } catch (Exception e) {
      getLastErrnum = "10040099";
      return "Error Msg:" + e.getMessage();
    }
  }

  /**
   * 删除所有的证书
   * 
   * @return 是否删除成功
   */

  public boolean deleteAllCerts() {
    // Deletes every file whose name contains ".bks", including android.bks with any parked key but
    // not totp.seed; failures are counted rather than stopping the loop, and true means none
    // failed.
    boolean result = true;
    int count = 0;
    File root = context.getFilesDir();
    for (File f : root.listFiles()) {
      String n = f.getName();
      if (!n.contains(".bks")) {
        continue;
      }
      result = context.deleteFile(n);
      if (!result) {
        count++;
      }
    }
    return (count == 0);
  }
  
  /**
   * 删除指定的别名证书
   * 
   * @param alias
   *          :要删除的证书别名
   * @param passwd
   *          :口令
   * @return 是否删除成功
   */
  public boolean deleteCert(String alias, String passwd) {
    // Loads <alias>.bks with passwd before deleting, so a wrong password (IOException, 10080008)
    // or a missing file (10080013) leaves the file in place; only a successful load reaches
    // deleteFile, whose result is returned.
    getLastErrnum = "00000000";
    java.io.FileInputStream fin = null;
    KeyStore ks = null;
    try {
      ks = KeyStore.getInstance(KeyStore.getDefaultType());
      fin = context.openFileInput(alias + ".bks");
      try {
        ks.load(fin, passwd.toCharArray());
      } finally {
        fin.close();
      }
      boolean result = context.deleteFile(alias + ".bks");
      return result;
    } catch (KeyStoreException e) {
      getLastErrnum = "10080003";
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      getLastErrnum = "10080005";
      e.printStackTrace();
    } catch (CertificateException e) {
      getLastErrnum = "10080006";
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      getLastErrnum = "10080013";
      e.printStackTrace();
    } catch (IOException e) {
      getLastErrnum = "10080008";
      e.printStackTrace();
    }
    return false;
  }


  /**
   * 删除指定的别名证书
   * 
   * @param aliases
   * @param passwords
   * @return 是否删除成功
   */
  public boolean deleteCerts(String[] aliases, String[] passwords) {
    // aliases and passwords are paired by index; deletion stops at the first failure, and stores
    // already deleted stay deleted.
    for (int i = 0; i < aliases.length; i++) {
      String alias = aliases[i];
      String pswd = passwords[i];
      boolean flag = this.deleteCert(alias, pswd);
      if (!flag) {
        return false;
      }
    }

    return true;
  }

  /**
   * 获取所有的证书
   * 
   * @return 证书数组
   */
  public X509Certificate[] getCerts() {
    // Scans the files directory for ".bks" stores other than android.bks, loads each without a
    // password and collects one certificate per store, the one with the largest serial; a failure
    // on any file discards everything and returns null.
    getLastErrnum = "00000000";
    KeyStore androidKeyStore = null;
    ArrayList<X509Certificate> list = new ArrayList<X509Certificate>();
    X509Certificate tmpcert = null;
    File root = context.getFilesDir();
    for (File f : root.listFiles()) {
      String n = f.getName();
      if ((n.contains(".bks")) && (!n.equals("android.bks"))) {
        try {
          androidKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
          FileInputStream fin = new FileInputStream(f);
          try {
            androidKeyStore.load(fin, null);
          } finally {
            fin.close();
          }
          Enumeration as = androidKeyStore.aliases();
          // The first alias seeds the search; later ones replace it when compareTo returns -1,
          // meaning the current pick has the smaller serial, e.g. 0x1A is replaced by 0x2F.
          tmpcert = (X509Certificate) androidKeyStore.getCertificate((String) as.nextElement());
          // 取序列号最大的证书
          while(as.hasMoreElements()){
              String anAlias = (String) as.nextElement();
              X509Certificate cert = (X509Certificate) androidKeyStore.getCertificate(anAlias);
              int i = tmpcert.getSerialNumber().compareTo(cert.getSerialNumber());
              if(i==-1){
                tmpcert = cert;
              }
          }
          list.add(tmpcert);
        } catch (KeyStoreException e) {
          getLastErrnum = "10090003";
          e.printStackTrace();
          return null;
        } catch (NoSuchAlgorithmException e) {
          getLastErrnum = "10090005";
          e.printStackTrace();
          return null;
        } catch (CertificateException e) {
          getLastErrnum = "10090006";
          e.printStackTrace();
          return null;
        } catch (FileNotFoundException e) {
          getLastErrnum = "10090013";
          e.printStackTrace();
          return null;
        } catch (IOException e) {
          getLastErrnum = "10090008";
          e.printStackTrace();
          return null;
        }
      }
    }
    // Order follows listFiles, which promises no particular order.
    X509Certificate[] certs = new X509Certificate[list.size()];
    for (int i = 0; i < list.size(); i++) {
      X509Certificate c = list.get(i);
      certs[i] = c;
    }
    return certs;
  }

  /**
   * 获取所有证书的SN
   * 
   * @return 证书SN数组
   */
  public String[] getSNs() {
    /**
     * 获取所有的证书
     */
    X509Certificate[] certs = this.getCerts();
    // A failed getCerts gives an empty array, so only getLastErrnum tells failure apart from
    // having no stores.
    if (certs == null) {
      return new String[0];
    }
    /**
     * 将证书序列号(BigInteger)转换为16进制字符串
     */
    String[] snStrings = new String[certs.length];
    for (int i = 0; i < snStrings.length; i++) {
      X509Certificate c = certs[i];
      // Uppercase hex matches the naming ImportCert uses, so each value can be passed as alias to
      // the signing and info methods.
      snStrings[i] = c.getSerialNumber().toString(16).toUpperCase();
    }
    return snStrings;
  }
  /**
   * 获取TOTP口令的方法
   * 
   * @return 6位TOTP口令
   */
  public String getTOTPPassword() {
    // Reads the hex seed written by writeSeed, turns it into key bytes and passes them to
    // TOTPUtil.generateTOTP with 6 and 60; a failure returns an error string instead of the
    // default "000000".
    getLastErrnum = "00000000";
    String otp = "000000";

    FileInputStream fin = null;
    try {
      fin = context.openFileInput("totp.seed");
      // available() gives the byte count of the local file, used as the buffer size for the single
      // read.
      int length = fin.available();
      byte[] buffer = new byte[length];
      fin.read(buffer);
      String seed = EncodingUtils.getString(buffer, "UTF-8");
      fin.close();
      // Prefixing "10" keeps leading zero bytes and avoids a sign byte: "00ff" becomes 0x1000ff,
      // bytes 10 00 ff, and dropping the first leaves 00 ff; an odd-length "abc" gives 01 0a bc
      // and leaves 0a bc.
      byte[] key = new BigInteger("10" + seed, 16).toByteArray();
      otp = TOTPUtil.generateTOTP(
          Arrays.copyOfRange(key, 1, key.length),
          6, 60);
    } catch (FileNotFoundException e) {
      getLastErrnum = "20010013";
      return "Error Msg:" + e.getMessage();
    } catch (IOException e) {
      getLastErrnum = "20010008";
      return "Error Msg:" + e.getMessage();
    } catch (Exception e) {
      getLastErrnum = "20010016";
      return "Error Msg:" + e.getMessage();
    }
    return otp;
  }
  /**
   * 写otpSeed的方法
   * 
   * @param otpSeedHex
   * @return 错误码
   */
  public String writeSeed(String otpSeedHex) {
    // Stores otpSeedHex as the text of totp.seed, replacing any earlier seed, and returns
    // "00000000" on success.
    getLastErrnum = "00000000";
    String tmpErrMsg;
    FileOutputStream fos = null;
    try {
      // 校验种子是否为合法的16进制字符串
      new BigInteger(otpSeedHex, 16).toByteArray();
      fos = context.openFileOutput("totp.seed",
          Context.MODE_PRIVATE);
      // Hex digits are ASCII, so getTOTPPassword reading the bytes back as UTF-8 recovers the same
      // text.
      fos.write(otpSeedHex.getBytes());
      fos.close();
    } catch (FileNotFoundException e) {
      getLastErrnum = "20010013";
      tmpErrMsg = "Error Msg:";
      return tmpErrMsg + e.getMessage();
    } catch (NumberFormatException e) {
      getLastErrnum = "20010016";
      tmpErrMsg = "Error Msg:";
      return tmpErrMsg + e.getMessage();
    } catch (IOException e) {
      getLastErrnum = "20010008";
      tmpErrMsg = "Error Msg:";
      return tmpErrMsg + e.getMessage();
    }
    return getLastErrnum;
  }
  
}
