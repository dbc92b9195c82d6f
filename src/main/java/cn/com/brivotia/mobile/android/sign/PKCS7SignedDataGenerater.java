/*
 * Encodes a PKCS7SignedData as DER SignedData using Bouncy Castle ASN.1 classes. It builds the two
 * algorithm identifiers and wraps the optional content, then re-parses each certificate's encoding
 * into a sequence. It turns the issuer DER and serial number into the signer identifier, then
 * assembles one SignerInfo and the SignedData and wraps them in an outer ContentInfo. It only
 * encodes: no digest or signature is computed here.
 */
package cn.com.brivotia.mobile.android.sign;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * 把 PKCS7SignedData 编码成 PKCS#7 (RFC 2315) SignedData 的 DER：
 * ContentInfo{signedData, SignedData{version 1, 摘要算法, ContentInfo{data[, 原文]}, 证书, 一个签名者}}，
 * 签名者以颁发者+序列号标识，不带签名属性（签名值直接对原文计算）。
 */
public class PKCS7SignedDataGenerater {

	private static final String OID_DATA = "1.2.840.113549.1.7.1";
	private static final String OID_SIGNED_DATA = "1.2.840.113549.1.7.2";

	/**
	 * The holder is read again on every call, so changes made to it between calls show up in the
	 * next encoding.
	 */
	private final PKCS7SignedData signedData;

	public PKCS7SignedDataGenerater(PKCS7SignedData signedData) {
		this.signedData = signedData;
	}

	/**
	 * 生成 DER 编码的 PKCS#7 签名数据
	 */
	public byte[] generatePKCS7SignedData() throws IOException, CertificateEncodingException {
		AlgorithmIdentifier digestAlg = algorithm(signedData.getDigestAlgOid());
		AlgorithmIdentifier encryptionAlg = algorithm(signedData.getDigestEncryptionAlgOid());

		// 原文：附加签名时放在 data 的内容里，否则只有类型
		byte[] content = signedData.getContent();
		// With null content the inner ContentInfo carries only the data type, which gives a
		// signature without the original content.
		ContentInfo contentInfo = new ContentInfo(new ASN1ObjectIdentifier(OID_DATA),
				content != null ? new DEROctetString(content) : null);

		// 证书
		ASN1EncodableVector certs = new ASN1EncodableVector();
		if (signedData.getCerts() != null) {
			for (Certificate cert : signedData.getCerts()) {
				// Each certificate's encoding is parsed back into an ASN.1 sequence so it can go
				// into the DER set; bytes that do not parse raise an IOException.
				certs.add(ASN1Sequence.getInstance(readDer(cert.getEncoded())));
			}
		}

		// 签名者：颁发者名称 + 证书序列号
		X500Name issuer = X500Name.getInstance(readDer(signedData.getSignCertIssuerSubjectDer()));
		SignerIdentifier sid = new SignerIdentifier(new IssuerAndSerialNumber(issuer, signedData.getSignCertSN()));
		// Both attribute sets are null, so the SignerInfo has no signed or unsigned attributes.
		SignerInfo signerInfo = new SignerInfo(sid, digestAlg, null, encryptionAlg,
				new DEROctetString(signedData.getSignature()), null);

		ASN1EncodableVector digestAlgs = new ASN1EncodableVector();
		digestAlgs.add(digestAlg);
		ASN1EncodableVector signerInfos = new ASN1EncodableVector();
		signerInfos.add(signerInfo);

		// An empty certificate vector becomes null so the optional certificate field is omitted;
		// CRLs are always omitted.
		SignedData sd = new SignedData(new DERSet(digestAlgs), contentInfo,
				certs.size() > 0 ? new DERSet(certs) : null, null, new DERSet(signerInfos));
		return new ContentInfo(new ASN1ObjectIdentifier(OID_SIGNED_DATA), sd).getEncoded("DER");
	}

	/** 算法标识，参数为 NULL */
	private static AlgorithmIdentifier algorithm(String oid) {
		// Both the digest and the signature algorithm get an explicit NULL parameter.
		return new AlgorithmIdentifier(new ASN1ObjectIdentifier(oid), DERNull.INSTANCE);
	}

	/**
	 * Reads only the first ASN.1 object in the bytes and ignores anything after it; the finally
	 * block closes the stream even when parsing fails.
	 */
	private static Object readDer(byte[] der) throws IOException {
		ASN1InputStream in = new ASN1InputStream(der);
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
