package app.net.request

// The parts a RequestSpec is made of; nothing reads their members yet.

class HttpMethod

class RequestType

class HeaderSpec

class FieldSpec
