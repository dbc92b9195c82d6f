/*
 * Mutable holder for the inputs of a single-signer PKCS#7 SignedData. The caller fills it through
 * the setters and passes it to PKCS7SignedDataGenerater, which reads every field when it builds
 * the encoding. The setters store the arrays and objects they are given, and the getters return
 * those same references.
 */
package cn.com.brivotia.mobile.android.sign;

import java.math.BigInteger;
import java.security.cert.Certificate;

/**
 * PKCS#7 SignedData 的组成数据（单个签名者），由 PKCS7SignedDataGenerater 编码成 DER
 */
public class PKCS7SignedData {

	/** 摘要算法 OID，如 SHA1 为 1.3.14.3.2.26 */
	private String digestAlgOid;
	/** 签名（摘要加密）算法 OID，如 RSA 为 1.2.840.113549.1.1.1 */
	private String digestEncryptionAlgOid;
	/** 原文，为空时生成不带原文的签名 */
	private byte[] content;
	/** 签名证书颁发者名称的 DER 编码 */
	private byte[] signCertIssuerSubjectDer;
	/** 签名证书序列号 */
	private BigInteger signCertSN;
	/** 签名值 */
	private byte[] signature;
	/** 随签名附带的证书 */
	private Certificate[] certs;

	public PKCS7SignedData() {
	}

	public String getDigestAlgOid() {
		return digestAlgOid;
	}

	public void setDigestAlgOid(String digestAlgOid) {
		this.digestAlgOid = digestAlgOid;
	}

	public String getDigestEncryptionAlgOid() {
		return digestEncryptionAlgOid;
	}

	public void setDigestEncryptionAlgOid(String digestEncryptionAlgOid) {
		this.digestEncryptionAlgOid = digestEncryptionAlgOid;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public byte[] getSignCertIssuerSubjectDer() {
		return signCertIssuerSubjectDer;
	}

	/**
	 * Must be one complete DER-encoded Name, because the generator parses it with ASN1InputStream
	 * and X500Name.getInstance.
	 */
	public void setSignCertIssuerSubjectDer(byte[] signCertIssuerSubjectDer) {
		this.signCertIssuerSubjectDer = signCertIssuerSubjectDer;
	}

	public BigInteger getSignCertSN() {
		return signCertSN;
	}

	/**
	 * Together with the issuer name, this forms the signer identifier in the SignerInfo.
	 */
	public void setSignCertSN(BigInteger signCertSN) {
		this.signCertSN = signCertSN;
	}

	public byte[] getSignature() {
		return signature;
	}

	/**
	 * The generator wraps these bytes in an octet string unchanged and signs nothing itself, so
	 * they must already be the finished signature value.
	 */
	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public Certificate[] getCerts() {
		return certs;
	}

	/**
	 * The certificates are encoded in array order; null or an empty array leaves the certificate
	 * set out.
	 */
	public void setCerts(Certificate[] certs) {
		this.certs = certs;
	}
}
