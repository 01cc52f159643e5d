/*
 * Bundles two nullable OCR results, faceResult and frontResult, into one response.
 */
package com.quick.entity

class OcrResp(
    var faceResult: DrivingLicenseResp?,
    var frontResult: IdInfoResp?,
)
